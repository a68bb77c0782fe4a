/*
 * Maps one row of the HUKUYAKU_SUB table to a JPA entity whose identity is the embedded two-part
 * key in HukuyakuSubPK. The other columns are plain fields behind getters and setters. Each named
 * query selects rows by equality on a single column, so callers look a query up by name and bind
 * its one parameter. setYakka is the only setter that alters its input: text with a dot is parsed,
 * rounded through HukuyakuUtil and written back as plain digits before it is kept. Equality,
 * hashing and sort order all go through the key alone, and compareTo hands ordering on to the
 * key's own compareTo.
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

@Entity
@Table(name = "HUKUYAKU_SUB")
@NamedQueries({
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
    @NamedQuery(name = "HukuyakuSub.findByYouhoutext", query = "SELECT h FROM HukuyakuSub h WHERE h.youhoutext = :youhoutext")})
public class HukuyakuSub implements Serializable, Comparable{

    private static final long serialVersionUID = 1L;
    // The mapping annotations sit on fields, so the provider uses field access: it reads and
    // writes columns directly and never calls these setters when loading. The key is null after
    // the no-arg constructor until it is set, and equals, hashCode and compareTo each handle that
    // null.
    @EmbeddedId
    protected HukuyakuSubPK hukuyakuSubPK;
    // This text column is separate from the key's int subNo, and nothing here keeps the two in
    // step.
    @Column(name = "HUKU_SUB_NO")
    private String hukuSubNo;
    @Column(name = "YAKKA_CD")
    private String yakkaCd;
    @Column(name = "YAKUZAI_NAME")
    private String yakuzaiName;
    @Column(name = "SHIKIBETSUKIGOU")
    private String shikibetsukigou;
    @Column(name = "ASA")
    private String asa;
    @Column(name = "HIRU")
    private String hiru;
    @Column(name = "YUU")
    private String yuu;
    @Column(name = "NERU")
    private String neru;
    @Column(name = "TYOUZAINISSUU")
    private String tyouzainissuu;
    @Column(name = "SONOTA")
    private String sonota;
    @Column(name = "SAYOU")
    private String sayou;
    @Column(name = "TYUUI")
    private String tyuui;
    // @Lob on a Serializable field makes the provider store the object as a binary large object
    // and read it back as an object.
    @Lob
    @Column(name = "PICT")
    private Serializable pict;
    @Column(name = "IRO")
    private String iro;
    // Integer rather than int, so a NULL column reads back as null; check for null before
    // unboxing.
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
    @Column(name = "YAKKA")
    private String yakka;
    // Mapped the same way as pict, but in its own PICT2 column.
    @Lob
	@Column(name = "PICT2")
    private Serializable pict2;
    // This number is kept apart from the text column tyouzainissuu, and setting one does not
    // update the other.
    @Column(name = "TYOUZAINISSUU_NUM")
    private Integer tyouzainissuuNum;
    @Column(name = "NAME_ENG")
    private String nameEng;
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
    @Column(name = "IS_SAIYOU")
    private String isSaiyou;
    @Column(name = "IS_CHANGE")
    private Integer isChange;
    @Column(name = "YOURYOURANHYOUKI")
    private String youryouranhyouki;
    @Column(name = "YOUHOUTEXT")
    private String youhoutext;

    // JPA needs this constructor to create instances when loading; it leaves the key null.
    public HukuyakuSub() {
    }

    // Keeps the given key object itself, so later changes made through that object's setters show
    // in this entity.
    public HukuyakuSub(HukuyakuSubPK hukuyakuSubPK) {
        this.hukuyakuSubPK = hukuyakuSubPK;
    }

    // Builds a new key from the two ids; for example, (7, 2) gives hukuyakuId=7 and subNo=2.
    public HukuyakuSub(int hukuyakuId, int subNo) {
        this.hukuyakuSubPK = new HukuyakuSubPK(hukuyakuId, subNo);
    }

    public HukuyakuSubPK getHukuyakuSubPK() {
        return hukuyakuSubPK;
    }

    // A new key changes equals, hashCode and the sort position. JPA does not allow changing the
    // key of a managed entity, so set it only before the entity is persisted.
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

    // Because of field access, values loaded from the database skip this normalization, and only
    // calls made from code pass through it. Only text that contains a dot is reformatted. Null,
    // whole numbers such as "120", and dotted text that Double cannot parse are all stored exactly
    // as given.
    public void setYakka(String yakka) {
    	if(yakka != null && yakka.indexOf(".") != -1) {
    		try{
    			// Double.valueOf also accepts surrounding spaces and suffixes such as "1.5d". A
    			// double keeps every digit a price has, and BigDecimal writes it in plain digits
    			// even from 10^7 up, where toString would give exponent form. For example,
    			// "12345678.9" is stored as "12345678.9".
    			Double f = Double.valueOf(yakka);
    			f = HukuyakuUtil.roundDownDouble(f, 2);
    			// new BigDecimal(f.toString()) starts from the double's short decimal text, so 0.1
    			// stays 0.1. new BigDecimal(0.1) would instead give
    			// 0.1000000000000000055511151231257827021181583404541015625. The plain string then
    			// passes through cutUnderZero before it is stored.
    			this.yakka= HukuyakuUtil.cutUnderZero(new BigDecimal(f.toString()).toPlainString());
    		}catch (NumberFormatException e) {
    			// A dotted value that is not a number, such as "1.2.3", makes Double.valueOf
    			// throw. In that case the raw text is kept instead of the set failing.
    			this.yakka = yakka;
			}
    	}else {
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from the key only, so it agrees with equals. A keyless entity hashes to
        // 0, and setting a new key after the entity is in a hash-based collection changes its hash
        // there.
        hash += (hukuyakuSubPK != null ? hukuyakuSubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HukuyakuSub)) {
            // Anything that is not a HukuyakuSub, null included, is unequal.
            return false;
        }
        HukuyakuSub other = (HukuyakuSub) object;
        // Two entities are equal when both keys are null or when the keys are equal by
        // HukuyakuSubPK.equals. No other column is compared, so two rows with the same key but
        // different content count as equal.
        if ((this.hukuyakuSubPK == null && other.hukuyakuSubPK != null) || (this.hukuyakuSubPK != null && !this.hukuyakuSubPK.equals(other.hukuyakuSubPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key through HukuyakuSubPK.toString, or "null" when no key is set.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub[hukuyakuSubPK=" + hukuyakuSubPK + "]";
    }

	public int compareTo(Object o) {
		// Any object that is not a HukuyakuSub, null included, gives -1, so this entity sorts
		// before it.
		if(!(o instanceof HukuyakuSub)) {
			return -1;
		}
		HukuyakuSubPK pk1 = this.hukuyakuSubPK;
		HukuyakuSubPK pk2 =  ((HukuyakuSub)o).getHukuyakuSubPK();

		// A missing key is replaced by a new default key whose ints are both 0. A keyless row
		// therefore sorts like hukuyakuId 0, subNo 0, and two keyless rows compare as 0.
		if(pk1 == null) {
			pk1 = new HukuyakuSubPK();
		}
		if(pk2 == null) {
			pk2 = new HukuyakuSubPK();
		}

		// Ordering is by hukuyakuId first and then by subNo, as HukuyakuSubPK.compareTo decides.
		return pk1.compareTo(pk2);
	}

}
