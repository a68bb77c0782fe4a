/*
 * Maps one row of table HANYOU_SHOHOU_HANYOU_SUB to a JPA entity whose identity is the composite
 * key held in the embedded HanyouShohouHanyouSubPK (autoId plus hanyouShohouId). The named queries
 * select rows by one column or one key part at a time, each by plain equality with a named
 * parameter. The identity checks, equals(Object) and hashCode, look only at that key, so
 * hash-based collections treat two instances with equal keys as the same row. The overload
 * equals(obj, mode) instead compares content columns picked by a check mode. It passes both sides
 * through HukuyakuUtil.objToString, and for several columns also HukuyakuUtil.deleteDecimalPint,
 * before comparing them as strings.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

@Entity
@Table(name = "HANYOU_SHOHOU_HANYOU_SUB")
@NamedQueries({
    // Queries that filter on autoId or hanyouShohouId reach the value through the embedded key
    // path hanyouShohouHanyouSubPK, and the two LOB columns pict and pict2 have no query. Callers
    // must bind the parameter named after the field, for example :yakkaCd for findByYakkaCd.
    @NamedQuery(name = "HanyouShohouHanyouSub.findAll", query = "SELECT h FROM HanyouShohouHanyouSub h"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByAutoId", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.hanyouShohouHanyouSubPK.autoId = :autoId"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByHanyouShohouId", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.hanyouShohouHanyouSubPK.hanyouShohouId = :hanyouShohouId"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByGeneNo", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.geneNo = :geneNo"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByYakkaCd", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.yakkaCd = :yakkaCd"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByYakuzaiName", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.yakuzaiName = :yakuzaiName"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByShikibetuKigou", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.shikibetuKigou = :shikibetuKigou"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByAsa", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.asa = :asa"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByHiru", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.hiru = :hiru"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByYuu", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.yuu = :yuu"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByNeru", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.neru = :neru"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByChouzaiNissuu", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.chouzaiNissuu = :chouzaiNissuu"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByOther", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.other = :other"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findBySayou", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.sayou = :sayou"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByChuui", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.chuui = :chuui"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByIsMark", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.isMark = :isMark"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByIsKeisen", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.isKeisen = :isKeisen"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByKeisenHyouzi", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.keisenHyouzi = :keisenHyouzi"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByPictNo", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.pictNo = :pictNo"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByYouhouCd", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.youhouCd = :youhouCd"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByBikou", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.bikou = :bikou"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByYouryou", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.youryou = :youryou"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByNoNum", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.noNum = :noNum"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByKishou", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.kishou = :kishou"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByGeneNameEng", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.geneNameEng = :geneNameEng"),
    @NamedQuery(name = "HanyouShohouHanyouSub.findByKouhatsuhin", query = "SELECT h FROM HanyouShohouHanyouSub h WHERE h.kouhatsuhin = :kouhatsuhin")})
public class HanyouShohouHanyouSub implements Serializable {
    private static final long serialVersionUID = 1L;

    // This key is the only state read by equals(Object), hashCode and toString. It stays null
    // after the no-argument constructor until a key is set, and until then every keyless instance
    // equals every other keyless one.
    @EmbeddedId
    protected HanyouShohouHanyouSubPK hanyouShohouHanyouSubPK;
    
    @Column(name = "GENE_NO")
    private String geneNo;

    @Column(name = "YAKKA_CD")
    private String yakkaCd;
    
    @Column(name = "YAKUZAI_NAME")
    private String yakuzaiName;
    
    @Column(name = "SHIKIBETU_KIGOU")
    private String shikibetuKigou;
    
    @Column(name = "ASA")
    private String asa;
    
    @Column(name = "HIRU")
    private String hiru;
    
    @Column(name = "YUU")
    private String yuu;
    
    @Column(name = "NERU")
    private String neru;
    
    @Column(name = "CHOUZAI_NISSUU")
    private String chouzaiNissuu;
    
    @Column(name = "OTHER")
    private String other;
    
    @Column(name = "SAYOU")
    private String sayou;
    
    @Column(name = "CHUUI")
    private String chuui;

    // Stored as a large object; neither equals overload nor any named query reads it, so a changed
    // picture alone never makes equals(obj, mode) return false.
    @Lob
    @Column(name = "PICT")
    private Serializable pict;

    // Starts at 0 rather than null, so a freshly built instance compares as 0 in the non-input
    // modes of equals(obj, mode); a value read from the column replaces it.
    @Column(name = "IS_MARK")
    private Integer isMark = 0;

    // Defaults to 0 for the same reason as isMark and is compared under the same mode rules.
    @Column(name = "IS_KEISEN")
    private Integer isKeisen = 0;

    @Column(name = "KEISEN_HYOUZI")
    private String keisenHyouzi;

    @Column(name = "PICT_NO")
    private Integer pictNo;

    @Column(name = "YOUHOU_CD")
    private String youhouCd;

    @Column(name = "BIKOU")
    private String bikou;

    @Column(name = "YOURYOU")
    private String youryou;

    // Compared only in CHECK_INPUT mode, as an Integer where null matches only null.
    @Column(name = "NO_NUM")
    private Integer noNum;

    @Column(name = "KISHOU")
    private String kishou;

    @Column(name = "GENE_NAME_ENG")
    private String geneNameEng;

    // Handled the same way as pict: a LOB that no comparison or named query uses.
    @Lob
    @Column(name = "PICT2")
    private Serializable pict2;

    @Column(name = "KOUHATSUHIN")
    private String kouhatsuhin;

    // These are the check modes for equals(obj, mode). Only CHECK_INPUT, CHECK_2,
    // CHECK_WITHOUT_TYUUI and CHECK_4_BIKOU are tested by value there. Any other mode, including
    // CHECK_6, CHECK_6_ENG, CHECK_4_CHAR, CHECK_4_2PIC and CHECK_8, gets the same comparison as
    // any other non-zero value.
    public static final int CHECK_INPUT = 0;
    public static final int CHECK_6 = 102;
    public static final int CHECK_6_ENG = 106;
    public static final int CHECK_4_CHAR = 113;
    public static final int CHECK_4_2PIC = 101;
    public static final int CHECK_4_BIKOU = 115;
    public static final int CHECK_2 = 107;
    public static final int CHECK_WITHOUT_TYUUI = 104;
    public static final int CHECK_8 = 105;
    
    // Needed by JPA to instantiate the entity; the key stays null until setHanyouShohouHanyouSubPK
    // is called or the provider fills it.
    public HanyouShohouHanyouSub() {
    }

    public HanyouShohouHanyouSub(HanyouShohouHanyouSubPK hanyouShohouHanyouSubPK) {
        this.hanyouShohouHanyouSubPK = hanyouShohouHanyouSubPK;
    }

    // Builds a fresh key from the two ids, so the entity does not share a key object passed in by
    // the caller, unlike the constructor above.
    public HanyouShohouHanyouSub(int autoId, int hanyouShohouId) {
        this.hanyouShohouHanyouSubPK = new HanyouShohouHanyouSubPK(autoId, hanyouShohouId);
    }

    public HanyouShohouHanyouSubPK getHanyouShohouHanyouSubPK() {
        return hanyouShohouHanyouSubPK;
    }

    public void setHanyouShohouHanyouSubPK(HanyouShohouHanyouSubPK hanyouShohouHanyouSubPK) {
        this.hanyouShohouHanyouSubPK = hanyouShohouHanyouSubPK;
    }

    public String getGeneNo() {
        return geneNo;
    }

    public void setGeneNo(String geneNo) {
        this.geneNo = geneNo;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public String getYakuzaiName() {
        return yakuzaiName;
    }

    public void setYakuzaiName(String yakuzaiName) {
        this.yakuzaiName = yakuzaiName;
    }

    public String getShikibetuKigou() {
        return shikibetuKigou;
    }

    public void setShikibetuKigou(String shikibetuKigou) {
        this.shikibetuKigou = shikibetuKigou;
    }

    public String getAsa() {
        return asa;
    }

    public void setAsa(String asa) {
        this.asa = asa;
    }

    public String getHiru() {
        return hiru;
    }

    public void setHiru(String hiru) {
        this.hiru = hiru;
    }

    public String getYuu() {
        return yuu;
    }

    public void setYuu(String yuu) {
        this.yuu = yuu;
    }

    public String getNeru() {
        return neru;
    }

    public void setNeru(String neru) {
        this.neru = neru;
    }

    public String getChouzaiNissuu() {
        return chouzaiNissuu;
    }

    public void setChouzaiNissuu(String chouzaiNissuu) {
        this.chouzaiNissuu = chouzaiNissuu;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getSayou() {
        return sayou;
    }

    public void setSayou(String sayou) {
        this.sayou = sayou;
    }

    public String getChuui() {
        return chuui;
    }

    public void setChuui(String chuui) {
        this.chuui = chuui;
    }

    public Serializable getPict() {
        return pict;
    }

    public void setPict(Serializable pict) {
        this.pict = pict;
    }

    public Integer getIsMark() {
        return isMark;
    }

    public void setIsMark(Integer isMark) {
        this.isMark = isMark;
    }

    public Integer getIsKeisen() {
        return isKeisen;
    }

    public void setIsKeisen(Integer isKeisen) {
        this.isKeisen = isKeisen;
    }
    
    public String getKeisenHyouzi() {
        return keisenHyouzi;
    }

    public void setKeisenHyouzi(String keisenHyouzi) {
        this.keisenHyouzi = keisenHyouzi;
    }

    public Integer getPictNo() {
        return pictNo;
    }

    public void setPictNo(Integer pictNo) {
        this.pictNo = pictNo;
    }

    public String getYouhouCd() {
        return youhouCd;
    }

    public void setYouhouCd(String youhouCd) {
        this.youhouCd = youhouCd;
    }

    public String getBikou() {
        return bikou;
    }

    public void setBikou(String bikou) {
        this.bikou = bikou;
    }
    
    public String getYouryou() {
        return youryou;
    }

    public void setYouryou(String youryou) {
        this.youryou = youryou;
    }

    public Integer getNoNum() {
        return noNum;
    }

    public void setNoNum(Integer noNum) {
        this.noNum = noNum;
    }

    public String getKishou() {
        return kishou;
    }

    public void setKishou(String kishou) {
        this.kishou = kishou;
    }

    public String getGeneNameEng() {
        return geneNameEng;
    }

    public void setGeneNameEng(String geneNameEng) {
        this.geneNameEng = geneNameEng;
    }

    public Serializable getPict2() {
        return pict2;
    }

    public void setPict2(Serializable pict2) {
        this.pict2 = pict2;
    }

    public String getKouhatsuhin() {
        return kouhatsuhin;
    }

    public void setKouhatsuhin(String kouhatsuhin) {
        this.kouhatsuhin = kouhatsuhin;
    }

    // Yields 0 when the key is null and the key's own hash otherwise, which matches equals(Object)
    // because both depend on the key alone. Mutating the key after adding the entity to a hash set
    // changes its bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (hanyouShohouHanyouSubPK != null ? hanyouShohouHanyouSubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HanyouShohouHanyouSub)) {
            return false;
        }
        HanyouShohouHanyouSub other = (HanyouShohouHanyouSub) object;
        // Returns false when this key is null while the other's is set, or when this key is set
        // and differs; two null keys fall through to true. Example: keys (5, 1) and (5, 1) are
        // equal, while (5, 1) and (6, 1) are not.
        if ((this.hanyouShohouHanyouSubPK == null && other.hanyouShohouHanyouSubPK != null) ||
                (this.hanyouShohouHanyouSubPK != null && !this.hanyouShohouHanyouSubPK.equals(other.hanyouShohouHanyouSubPK))) {
            return false;
        }
        return true;
    }

    // Compares only the fields that matter for the given check mode; a null argument counts as equal.
    public boolean equals(HanyouShohouHanyouSub obj, int mode) {
        if (obj == null) {
            return true;
        }
        // In CHECK_INPUT mode the noNum pair is equal when both are null or both hold the same
        // value. One null against a value, or two different values, returns false at once.
        // Example: 3 vs 3 passes, 3 vs null fails.
        if (mode == CHECK_INPUT) {
            if (this.noNum == null) {
                if (obj.getNoNum() != null) {
                    return false;
                }
            } else if (obj.getNoNum() == null) {
                if (this.noNum != null) {
                    return false;
                }
            } else if ( (this.noNum != null) && 
                        (obj.getNoNum() != null) &&
                        (!this.noNum.equals(obj.getNoNum())) ) {
                return false;
            }
        }
        // The remaining CHECK_INPUT checks each convert both sides with objToString and compare
        // the strings, returning false on the first mismatch, so their order only decides which
        // check ends the method.
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.objToString(this.yakuzaiName).equals(HukuyakuUtil.objToString(obj.getYakuzaiName())) ) {
            return false;
        }
        // youryou, and below it chouzaiNissuu, kishou, asa, hiru, yuu and neru, also go through
        // deleteDecimalPint on both sides. Two values that reduce to the same string therefore
        // count as equal even if their raw text differs.
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(this.youryou)).equals(HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(obj.getYouryou()))) ) {
            return false;
        }
        // youhouCd, like yakuzaiName, skips deleteDecimalPint and must match after objToString
        // alone.
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.objToString(this.youhouCd).equals(HukuyakuUtil.objToString(obj.getYouhouCd())) ) {
            return false;
        }
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(this.chouzaiNissuu)).equals(HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(obj.getChouzaiNissuu()))) ) {
            return false;
        }
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(this.kishou)).equals(HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(obj.getKishou()))) ) {
            return false;
        }
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(this.asa)).equals(HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(obj.getAsa()))) ) {
            return false;
        }
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(this.hiru)).equals(HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(obj.getHiru()))) ) {
            return false;
        }
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(this.yuu)).equals(HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(obj.getYuu()))) ) {
            return false;
        }
        if ( (mode == CHECK_INPUT) && 
            !HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(this.neru)).equals(HukuyakuUtil.deleteDecimalPint(HukuyakuUtil.objToString(obj.getNeru()))) ) {
            return false;
        }
        // other is the one column compared in every mode, CHECK_INPUT included.
        if ( !HukuyakuUtil.objToString(this.other).equals(HukuyakuUtil.objToString(obj.getOther())) ) {
            return false;
        }
        // sayou is compared in every mode except CHECK_INPUT.
        if ( (mode != CHECK_INPUT) && 
            !HukuyakuUtil.objToString(this.sayou).equals(HukuyakuUtil.objToString(obj.getSayou())) ) {
            return false;
        }
        // chuui is skipped for CHECK_INPUT, CHECK_2 and CHECK_WITHOUT_TYUUI; for example, with
        // mode CHECK_2 (107) two rows that differ only in chuui still return true.
        if ( (mode != CHECK_INPUT) && 
            (mode != CHECK_2) &&
            (mode != CHECK_WITHOUT_TYUUI) &&
            !HukuyakuUtil.objToString(this.chuui).equals(HukuyakuUtil.objToString(obj.getChuui())) ) {
            return false;
        }
        // isMark, and below it isKeisen, use the same null-matches-only-null rule as noNum, but
        // only outside CHECK_INPUT. With the field default of 0, a new instance and a row holding
        // 0 compare equal.
        if (mode != CHECK_INPUT) {
            if (this.isMark == null) {
                if (obj.getIsMark() != null) {
                    return false;
                }
            } else if (obj.getIsMark() == null) {
                if (this.isMark != null) {
                    return false;
                }
            } else if ( (this.isMark != null) && 
                        (obj.getIsMark() != null) &&
                        (!this.isMark.equals(obj.getIsMark())) ) {
                return false;
            }
        }
        if (mode != CHECK_INPUT) {
            if (this.isKeisen == null) {
                if (obj.getIsKeisen() != null) {
                    return false;
                }
            } else if (obj.getIsKeisen() == null) {
                if (this.isKeisen != null) {
                    return false;
                }
            } else if ( (this.isKeisen != null) && 
                        (obj.getIsKeisen() != null) &&
                        (!this.isKeisen.equals(obj.getIsKeisen())) ) {
                return false;
            }
        }
        // bikou is compared only when mode is exactly CHECK_4_BIKOU (115).
        if ( (mode == CHECK_4_BIKOU) && 
            (!HukuyakuUtil.objToString(this.bikou).equals(HukuyakuUtil.objToString(obj.getBikou()))) ) {
            return false;
        }
        // Reached when every check selected by the mode passes. The key, geneNo, yakkaCd,
        // shikibetuKigou, keisenHyouzi, pictNo, geneNameEng, kouhatsuhin and both pictures are
        // never compared, so rows with different keys can be equal here while equals(Object) calls
        // them different.
        return true;
    }

    @Override
    public String toString() {
        // Shows the fully qualified class name and the key only, relying on the key's own
        // toString; a null key prints as null.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub[hanyouShohouHanyouSubPK=" + hanyouShohouHanyouSubPK + "]";
    }
}
