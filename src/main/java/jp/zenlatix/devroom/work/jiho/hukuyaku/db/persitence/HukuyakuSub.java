/*
 * JPA entity for one row of the HUKUYAKU_SUB table, identified by a composite key that
 * HukuyakuSubPK builds from an int hukuyakuId and an int subNo. Named queries give a findAll plus
 * an equality lookup on each key part and on every mapped column except PICT, PICT2, NAME_CHN and
 * NAME_KOR. Nearly all accessors store and return values unchanged. setYakka is the exception: it
 * rewrites decimal price text through HukuyakuUtil before storing it. equals, hashCode, toString
 * and compareTo all read only the embedded key, so two instances with the same key count as the
 * same row whatever their other columns hold.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * Serializable lets instances be passed by value; the raw Comparable makes compareTo accept any
 * Object, and it orders rows by key alone.
 */
@Entity
@Table(name = "HUKUYAKU_SUB")
@NamedQueries({
        // Each query compares one path with "=" against a single parameter named after the field,
        // so a null argument matches no rows rather than rows holding NULL. The key queries reach
        // into the embedded id through hukuyakuSubPK.hukuyakuId and hukuyakuSubPK.subNo. The
        // parameter must have the field's Java type, for example Integer for isMark or pictno and
        // String for isSaiyou.
        @NamedQuery(name = "HukuyakuSub.findAll", query = "SELECT h FROM HukuyakuSub h"),
        @NamedQuery(name = "HukuyakuSub.findByHukuyakuId", query = "SELECT h FROM HukuyakuSub h WHERE h.hukuyakuSubPK.hukuyakuId = :hukuyakuId"),
        @NamedQuery(name = "HukuyakuSub.findBySubNo", query = "SELECT h FROM HukuyakuSub h WHERE h.hukuyakuSubPK.subNo = :subNo"),
        @NamedQuery(name = "HukuyakuSub.findByHukuSubNo", query = "SELECT h FROM HukuyakuSub h WHERE h.hukuSubNo = :hukuSubNo"),
        @NamedQuery(name = "HukuyakuSub.findByYakkaCd", query = "SELECT h FROM HukuyakuSub h WHERE h.yakkaCd = :yakkaCd"),
        @NamedQuery(name = "HukuyakuSub.findByYakuzaiName", query = "SELECT h FROM HukuyakuSub h WHERE h.yakuzaiName = :yakuzaiName"),
        @NamedQuery(name = "HukuyakuSub.findByShikibetsukigou", query = "SELECT h FROM HukuyakuSub h WHERE h.shikibetsukigou = :shikibetsukigou"),
        @NamedQuery(name = "HukuyakuSub.findByAsa", query = "SELECT h FROM HukuyakuSub h WHERE h.asa = :asa"),
        @NamedQuery(name = "HukuyakuSub.findByHiru", query = "SELECT h FROM HukuyakuSub h WHERE h.hiru = :hiru"),
        @NamedQuery(name = "HukuyakuSub.findByYuu", query = "SELECT h FROM HukuyakuSub h WHERE h.yuu = :yuu"),
        @NamedQuery(name = "HukuyakuSub.findByNeru", query = "SELECT h FROM HukuyakuSub h WHERE h.neru = :neru"),
        @NamedQuery(name = "HukuyakuSub.findByTyouzainissuu", query = "SELECT h FROM HukuyakuSub h WHERE h.tyouzainissuu = :tyouzainissuu"),
        @NamedQuery(name = "HukuyakuSub.findBySonota", query = "SELECT h FROM HukuyakuSub h WHERE h.sonota = :sonota"),
        @NamedQuery(name = "HukuyakuSub.findBySayou", query = "SELECT h FROM HukuyakuSub h WHERE h.sayou = :sayou"),
        @NamedQuery(name = "HukuyakuSub.findByTyuui", query = "SELECT h FROM HukuyakuSub h WHERE h.tyuui = :tyuui"),
        @NamedQuery(name = "HukuyakuSub.findByIro", query = "SELECT h FROM HukuyakuSub h WHERE h.iro = :iro"),
        @NamedQuery(name = "HukuyakuSub.findByIsMark", query = "SELECT h FROM HukuyakuSub h WHERE h.isMark = :isMark"),
        @NamedQuery(name = "HukuyakuSub.findByIsKeisen", query = "SELECT h FROM HukuyakuSub h WHERE h.isKeisen = :isKeisen"),
        @NamedQuery(name = "HukuyakuSub.findByKeisenhyouji", query = "SELECT h FROM HukuyakuSub h WHERE h.keisenhyouji = :keisenhyouji"),
        @NamedQuery(name = "HukuyakuSub.findByPictno", query = "SELECT h FROM HukuyakuSub h WHERE h.pictno = :pictno"),
        @NamedQuery(name = "HukuyakuSub.findByYouhouCd", query = "SELECT h FROM HukuyakuSub h WHERE h.youhouCd = :youhouCd"),
        @NamedQuery(name = "HukuyakuSub.findByBikou", query = "SELECT h FROM HukuyakuSub h WHERE h.bikou = :bikou"),
        @NamedQuery(name = "HukuyakuSub.findByYouryou", query = "SELECT h FROM HukuyakuSub h WHERE h.youryou = :youryou"),
        @NamedQuery(name = "HukuyakuSub.findByCompany", query = "SELECT h FROM HukuyakuSub h WHERE h.company = :company"),
        @NamedQuery(name = "HukuyakuSub.findByYakka", query = "SELECT h FROM HukuyakuSub h WHERE h.yakka = :yakka"),
        @NamedQuery(name = "HukuyakuSub.findByTyouzainissuuNum", query = "SELECT h FROM HukuyakuSub h WHERE h.tyouzainissuuNum = :tyouzainissuuNum"),
        @NamedQuery(name = "HukuyakuSub.findByNameEng", query = "SELECT h FROM HukuyakuSub h WHERE h.nameEng = :nameEng"),
        @NamedQuery(name = "HukuyakuSub.findByZaikeimei", query = "SELECT h FROM HukuyakuSub h WHERE h.zaikeimei = :zaikeimei"),
        @NamedQuery(name = "HukuyakuSub.findByNoNum", query = "SELECT h FROM HukuyakuSub h WHERE h.noNum = :noNum"),
        @NamedQuery(name = "HukuyakuSub.findByKisyou", query = "SELECT h FROM HukuyakuSub h WHERE h.kisyou = :kisyou"),
        @NamedQuery(name = "HukuyakuSub.findByGeneric", query = "SELECT h FROM HukuyakuSub h WHERE h.generic = :generic"),
        @NamedQuery(name = "HukuyakuSub.findByIppanName", query = "SELECT h FROM HukuyakuSub h WHERE h.ippanName = :ippanName"),
        @NamedQuery(name = "HukuyakuSub.findBySyohouyaku", query = "SELECT h FROM HukuyakuSub h WHERE h.syohouyaku = :syohouyaku"),
        @NamedQuery(name = "HukuyakuSub.findBySyouhouCode12", query = "SELECT h FROM HukuyakuSub h WHERE h.syouhouCode12 = :syouhouCode12"),
        @NamedQuery(name = "HukuyakuSub.findByDaisenyaku", query = "SELECT h FROM HukuyakuSub h WHERE h.daisenyaku = :daisenyaku"),
        @NamedQuery(name = "HukuyakuSub.findByKubun", query = "SELECT h FROM HukuyakuSub h WHERE h.kubun = :kubun"),
        @NamedQuery(name = "HukuyakuSub.findByHikaku", query = "SELECT h FROM HukuyakuSub h WHERE h.hikaku = :hikaku"),
        @NamedQuery(name = "HukuyakuSub.findByJisanyakuBikou", query = "SELECT h FROM HukuyakuSub h WHERE h.jisanyakuBikou = :jisanyakuBikou"),
        @NamedQuery(name = "HukuyakuSub.findByHyoubouyakkou", query = "SELECT h FROM HukuyakuSub h WHERE h.hyoubouyakkou = :hyoubouyakkou"),
        @NamedQuery(name = "HukuyakuSub.findByIsSaiyou", query = "SELECT h FROM HukuyakuSub h WHERE h.isSaiyou = :isSaiyou"),
        @NamedQuery(name = "HukuyakuSub.findByIsChange", query = "SELECT h FROM HukuyakuSub h WHERE h.isChange = :isChange"),
        @NamedQuery(name = "HukuyakuSub.findByYouryouranhyouki", query = "SELECT h FROM HukuyakuSub h WHERE h.youryouranhyouki = :youryouranhyouki"),
        @NamedQuery(name = "HukuyakuSub.findByYouhoutext", query = "SELECT h FROM HukuyakuSub h WHERE h.youhoutext = :youhoutext"),
        @NamedQuery(name = "HukuyakuSub.findBySayouLong", query = "SELECT h FROM HukuyakuSub h WHERE h.sayouLong = :sayouLong"),
        @NamedQuery(name = "HukuyakuSub.findByTyuuiLong", query = "SELECT h FROM HukuyakuSub h WHERE h.tyuuiLong = :tyuuiLong"),
        @NamedQuery(name = "HukuyakuSub.findByYakkaCdLower", query = "SELECT h FROM HukuyakuSub h WHERE h.yakkaCdLower = :yakkaCdLower"),
        @NamedQuery(name = "HukuyakuSub.findByGenericInfo", query = "SELECT h FROM HukuyakuSub h WHERE h.genericInfo = :genericInfo")
})
public class HukuyakuSub implements Serializable, Comparable {
    // Held at a fixed value, so adding or removing fields does not by itself make older serialized
    // instances unreadable.
    private static final long serialVersionUID = 1L;

    // Both key columns live in this one object, and identity, hashing and ordering all depend on
    // it alone. It is null after the no-argument constructor until a key is set.
    @EmbeddedId
    protected HukuyakuSubPK hukuyakuSubPK;

    // Text column that is separate from the int subNo inside the key; nothing in this class keeps
    // the two in step.
    @Column(name = "HUKU_SUB_NO")
    private String hukuSubNo;

    @Column(name = "YAKKA_CD")
    private String yakkaCd;

    @Column(name = "YAKUZAI_NAME")
    private String yakuzaiName;

    @Column(name = "SHIKIBETSUKIGOU")
    private String shikibetsukigou;

    // The four dosing columns, this one and the next three, are stored as text. Queries therefore
    // compare strings, so "1" and "1.0" do not match each other.
    @Column(name = "ASA")
    private String asa;

    @Column(name = "HIRU")
    private String hiru;

    @Column(name = "YUU")
    private String yuu;

    @Column(name = "NERU")
    private String neru;

    // Text version of a count whose Integer form is held separately in tyouzainissuuNum; the
    // setters do not sync the two.
    @Column(name = "TYOUZAINISSUU")
    private String tyouzainissuu;

    @Column(name = "SONOTA")
    private String sonota;

    @Column(name = "SAYOU")
    private String sayou;

    @Column(name = "TYUUI")
    private String tyuui;

    // A Serializable field marked @Lob is mapped by JPA as a binary large object holding the
    // Java-serialized form of the value. It has no named query.
    @Lob
    @Column(name = "PICT")
    private Serializable pict;

    @Column(name = "IRO")
    private String iro;

    // An Integer rather than a boolean, so null is a third state that differs from 0. The same
    // holds for isKeisen and isChange.
    @Column(name = "IS_MARK")
    private Integer isMark;

    @Column(name = "IS_KEISEN")
    private Integer isKeisen;

    @Column(name = "KEISENHYOUJI")
    private String keisenhyouji;

    @Column(name = "PICTNO")
    private Integer pictno;

    @Column(name = "YOUHOU_CD")
    private String youhouCd;

    @Column(name = "BIKOU")
    private String bikou;

    @Column(name = "YOURYOU")
    private String youryou;

    @Column(name = "COMPANY")
    private String company;

    // Price kept as text. setYakka normalizes it only when the text contains a dot.
    @Column(name = "YAKKA")
    private String yakka;

    // Second serialized binary column, mapped like pict and likewise without a named query.
    @Lob
    @Column(name = "PICT2")
    private Serializable pict2;

    @Column(name = "TYOUZAINISSUU_NUM")
    private Integer tyouzainissuuNum;

    @Column(name = "NAME_ENG")
    private String nameEng;

    // NAME_CHN and NAME_KOR are the only text columns here with no named finder.
    @Column(name = "NAME_CHN")
    private String nameChn;

    @Column(name = "NAME_KOR")
    private String nameKor;

    @Column(name = "ZAIKEIMEI")
    private String zaikeimei;

    @Column(name = "NO_NUM")
    private Integer noNum;

    @Column(name = "KISYOU")
    private String kisyou;

    @Column(name = "GENERIC")
    private String generic;

    @Column(name = "IPPAN_NAME")
    private String ippanName;

    @Column(name = "SYOHOUYAKU")
    private String syohouyaku;

    @Column(name = "SYOUHOU_CODE12")
    private String syouhouCode12;

    @Column(name = "DAISENYAKU")
    private String daisenyaku;

    @Column(name = "KUBUN")
    private String kubun;

    @Column(name = "HIKAKU")
    private String hikaku;

    @Column(name = "JISANYAKU_BIKOU")
    private String jisanyakuBikou;

    @Column(name = "HYOUBOUYAKKOU")
    private String hyoubouyakkou;

    // Unlike the Integer flags isMark, isKeisen and isChange, this flag is a String, so a query on
    // it must bind text.
    @Column(name = "IS_SAIYOU")
    private String isSaiyou;

    @Column(name = "IS_CHANGE")
    private Integer isChange;

    @Column(name = "YOURYOURANHYOUKI")
    private String youryouranhyouki;

    @Column(name = "YOUHOUTEXT")
    private String youhoutext;

    @Column(name = "SAYOU_LONG")
    private String sayouLong;

    @Column(name = "TYUUI_LONG")
    private String tyuuiLong;

    // A column of its own; setYakkaCd does not derive or update it.
    @Column(name = "YAKKA_CD_LOWER")
    private String yakkaCdLower;

    @Column(name = "GENERIC_INFO")
    private String genericInfo;

    // JPA needs a no-argument constructor to build instances when loading rows. The key stays
    // null, a case that equals and compareTo both handle.
    public HukuyakuSub() {}

    // Stores the caller's key object itself, so later changes to that object are seen through this
    // entity and change its equality and hash.
    public HukuyakuSub(HukuyakuSubPK hukuyakuSubPK) {
        this.hukuyakuSubPK = hukuyakuSubPK;
    }

    // Builds a new key from the two ints, so no key object is shared with the caller.
    public HukuyakuSub(int hukuyakuId, int subNo) {
        this.hukuyakuSubPK = new HukuyakuSubPK(hukuyakuId, subNo);
    }

    public HukuyakuSubPK getHukuyakuSubPK() {
        return hukuyakuSubPK;
    }

    // hashCode depends on this key, so replacing it while the entity sits in a HashSet or HashMap
    // leaves the entity filed under its old hash and not found.
    public void setHukuyakuSubPK(HukuyakuSubPK hukuyakuSubPK) {
        this.hukuyakuSubPK = hukuyakuSubPK;
    }

    public String getHukuSubNo() {
        return hukuSubNo;
    }

    public void setHukuSubNo(String hukuSubNo) {
        this.hukuSubNo = hukuSubNo;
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

    public String getShikibetsukigou() {
        return shikibetsukigou;
    }

    public void setShikibetsukigou(String shikibetsukigou) {
        this.shikibetsukigou = shikibetsukigou;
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

    public String getTyouzainissuu() {
        return tyouzainissuu;
    }

    public void setTyouzainissuu(String tyouzainissuu) {
        this.tyouzainissuu = tyouzainissuu;
    }

    public String getSonota() {
        return sonota;
    }

    public void setSonota(String sonota) {
        this.sonota = sonota;
    }

    public String getSayou() {
        return sayou;
    }

    public void setSayou(String sayou) {
        this.sayou = sayou;
    }

    public String getTyuui() {
        return tyuui;
    }

    public void setTyuui(String tyuui) {
        this.tyuui = tyuui;
    }

    public Serializable getPict() {
        return pict;
    }

    public void setPict(Serializable pict) {
        this.pict = pict;
    }

    public String getIro() {
        return iro;
    }

    public void setIro(String iro) {
        this.iro = iro;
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

    public String getKeisenhyouji() {
        return keisenhyouji;
    }

    public void setKeisenhyouji(String keisenhyouji) {
        this.keisenhyouji = keisenhyouji;
    }

    public Integer getPictno() {
        return pictno;
    }

    public void setPictno(Integer pictno) {
        this.pictno = pictno;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getYakka() {
        return yakka;
    }

    // Text without a dot, and null, is stored unchanged. Text with a dot is parsed as a double,
    // passed with 2 to roundDownDouble, turned into plain decimal digits and passed through
    // cutUnderZero. Double.valueOf ignores leading and trailing whitespace, so " 12.5 " also takes
    // the numeric path.
    public void setYakka(String yakka) {
        // indexOf(".") picks the numeric path: "100" skips it, "100.5" enters it.
        if ((yakka != null) && (yakka.indexOf(".") != -1)) {
            try {
                // A double keeps every digit a price has; "12345678.9" parses to 1.23456789E7.
                Double f = Double.valueOf(yakka);
                // Rounding is applied to the double, with 2 as the place count, before it is
                // turned back into text.
                f = HukuyakuUtil.roundDownDouble(f, 2);
                // Double.toString switches to exponent form for magnitudes of 10^7 and above, so
                // BigDecimal writes the plain digits, such as "12345678.9", for cutUnderZero.
                this.yakka = HukuyakuUtil.cutUnderZero(new BigDecimal(f.toString()).toPlainString());
            } catch (NumberFormatException e) {
                // Reached when Double.valueOf or the BigDecimal constructor throws, for example on
                // "1.2.3" or "12.5yen"; the original text is kept as given. Only
                // NumberFormatException is caught, so any other exception from HukuyakuUtil leaves
                // the field untouched and propagates to the caller.
                this.yakka = yakka;
            }
        } else {
            // Whole-number text such as "100" is never rounded or passed to cutUnderZero.
            this.yakka = yakka;
        }
    }

    public Serializable getPict2() {
        return pict2;
    }

    public void setPict2(Serializable pict2) {
        this.pict2 = pict2;
    }

    public Integer getTyouzainissuuNum() {
        return tyouzainissuuNum;
    }

    public void setTyouzainissuuNum(Integer tyouzainissuuNum) {
        this.tyouzainissuuNum = tyouzainissuuNum;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getNameChn() {
        return nameChn;
    }

    public void setNameChn(String nameChn) {
        this.nameChn = nameChn;
    }

    public String getNameKor() {
        return nameKor;
    }

    public void setNameKor(String nameKor) {
        this.nameKor = nameKor;
    }

    public String getZaikeimei() {
        return zaikeimei;
    }

    public void setZaikeimei(String zaikeimei) {
        this.zaikeimei = zaikeimei;
    }

    public Integer getNoNum() {
        return noNum;
    }

    public void setNoNum(Integer noNum) {
        this.noNum = noNum;
    }

    public String getKisyou() {
        return kisyou;
    }

    public void setKisyou(String kisyou) {
        this.kisyou = kisyou;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String generic) {
        this.generic = generic;
    }

    public String getIppanName() {
        return ippanName;
    }

    public void setIppanName(String ippanName) {
        this.ippanName = ippanName;
    }

    public String getSyohouyaku() {
        return syohouyaku;
    }

    public void setSyohouyaku(String syohouyaku) {
        this.syohouyaku = syohouyaku;
    }

    public String getSyouhouCode12() {
        return syouhouCode12;
    }

    public void setSyouhouCode12(String syouhouCode12) {
        this.syouhouCode12 = syouhouCode12;
    }

    public String getDaisenyaku() {
        return daisenyaku;
    }

    public void setDaisenyaku(String daisenyaku) {
        this.daisenyaku = daisenyaku;
    }

    public String getKubun() {
        return kubun;
    }

    public void setKubun(String kubun) {
        this.kubun = kubun;
    }

    public String getHikaku() {
        return hikaku;
    }

    public void setHikaku(String hikaku) {
        this.hikaku = hikaku;
    }

    public String getJisanyakuBikou() {
        return jisanyakuBikou;
    }

    public void setJisanyakuBikou(String jisanyakuBikou) {
        this.jisanyakuBikou = jisanyakuBikou;
    }

    public String getHyoubouyakkou() {
        return hyoubouyakkou;
    }

    public void setHyoubouyakkou(String hyoubouyakkou) {
        this.hyoubouyakkou = hyoubouyakkou;
    }

    public String getIsSaiyou() {
        return isSaiyou;
    }

    public void setIsSaiyou(String isSaiyou) {
        this.isSaiyou = isSaiyou;
    }

    public Integer getIsChange() {
        return isChange;
    }

    public void setIsChange(Integer isChange) {
        this.isChange = isChange;
    }

    public String getYouryouranhyouki() {
        return youryouranhyouki;
    }

    public void setYouryouranhyouki(String youryouranhyouki) {
        this.youryouranhyouki = youryouranhyouki;
    }

    public String getYouhoutext() {
        return youhoutext;
    }

    public void setYouhoutext(String youhoutext) {
        this.youhoutext = youhoutext;
    }

    public String getSayouLong() {
        return sayouLong;
    }

    public void setSayouLong(String sayouLong) {
        this.sayouLong = sayouLong;
    }

    public String getTyuuiLong() {
        return tyuuiLong;
    }

    public void setTyuuiLong(String tyuuiLong) {
        this.tyuuiLong = tyuuiLong;
    }

    public String getYakkaCdLower() {
        return yakkaCdLower;
    }

    public void setYakkaCdLower(String yakkaCdLower) {
        this.yakkaCdLower = yakkaCdLower;
    }

    public String getGenericInfo() {
        return genericInfo;
    }

    public void setGenericInfo(String genericInfo) {
        this.genericInfo = genericInfo;
    }

    @Override
    public int hashCode() {
        // Null key gives 0, and every instance with the same key gives the same hash. This agrees
        // with equals, which also counts two null-key instances as equal.
        int hash = 0;
        hash += (hukuyakuSubPK != null ? hukuyakuSubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HukuyakuSub)) {
            // Also returns false for null, since instanceof is false for null. Subclass instances
            // pass the check.
            return false;
        }
        HukuyakuSub other = (HukuyakuSub) object;
        // Trace: both keys null gives true; this key null and the other set gives false; this key
        // set hands off to HukuyakuSubPK.equals with the other key, which may be null.
        if (((this.hukuyakuSubPK == null) && (other.hukuyakuSubPK != null)) || ((this.hukuyakuSubPK != null) && !this.hukuyakuSubPK.equals(other.hukuyakuSubPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so log lines show which row was involved but none of its column
        // values.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub[hukuyakuSubPK=" + hukuyakuSubPK + "]";
    }

    @Override
    public int compareTo(Object o) {
        // Returns -1 for null and for any object of another type instead of throwing, which places
        // this entity before it.
        if (!(o instanceof HukuyakuSub)) {
            return -1;
        }

        //compare HukuyakuSubPK
        HukuyakuSubPK pk1 = hukuyakuSubPK;
        HukuyakuSubPK pk2 = ((HukuyakuSub) o).getHukuyakuSubPK();
        // A null key is swapped for a fresh default HukuyakuSubPK only inside this call, and the
        // field itself stays null. Where those defaults sort depends on what the no-argument
        // HukuyakuSubPK constructor sets.
        if (pk1 == null) {
            pk1 = new HukuyakuSubPK();
        }
        if (pk2 == null) {
            pk2 = new HukuyakuSubPK();
        }
        // The final order is entirely the key's own compareTo. Sorting a list of HukuyakuSub
        // therefore orders it by hukuyakuId and subNo in whatever way HukuyakuSubPK defines.
        return pk1.compareTo(pk2);
    }

}
