/*
 * Maps each SEIHIN_USER row, keyed by the string YAKKA_CD, to a JPA entity whose columns are
 * nullable wrapper fields. Getters and setters pass values through with no checks or conversions.
 * The named queries fetch all rows, or filter by equality on one field through a parameter named
 * after that field. Equality and hashing rest only on yakkaCd, so any two instances with the same
 * code are treated as the same row. The key is not generated, so it must be set before the entity
 * is persisted.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * name : SEIHIN_USER<br>
 * 製品のユーザー情報
 */
@Entity
@Table(name = "SEIHIN_USER")
@NamedQueries({
    // Bind each query's parameter under the name after the colon, e.g.
    // createNamedQuery("SeihinUser.findByYakkaCd").setParameter("yakkaCd", code). Because yakkaCd
    // is the key, findByYakkaCd returns at most one row.
    @NamedQuery(name = "SeihinUser.findAll", query = "SELECT s FROM SeihinUser s"),
    @NamedQuery(name = "SeihinUser.findByYakkaCd", query = "SELECT s FROM SeihinUser s WHERE s.yakkaCd = :yakkaCd"),
    @NamedQuery(name = "SeihinUser.findByIssaiyou", query = "SELECT s FROM SeihinUser s WHERE s.issaiyou = :issaiyou"),
    @NamedQuery(name = "SeihinUser.findBySayouhyoujun", query = "SELECT s FROM SeihinUser s WHERE s.sayouhyoujun = :sayouhyoujun"),
    @NamedQuery(name = "SeihinUser.findByTyuuihyoujun", query = "SELECT s FROM SeihinUser s WHERE s.tyuuihyoujun = :tyuuihyoujun"),
    @NamedQuery(name = "SeihinUser.findByBikou", query = "SELECT s FROM SeihinUser s WHERE s.bikou = :bikou"),
    @NamedQuery(name = "SeihinUser.findByPichyoujun", query = "SELECT s FROM SeihinUser s WHERE s.pichyoujun = :pichyoujun"),
    @NamedQuery(name = "SeihinUser.findBySayouno", query = "SELECT s FROM SeihinUser s WHERE s.sayouno = :sayouno"),
    @NamedQuery(name = "SeihinUser.findByTyuuino", query = "SELECT s FROM SeihinUser s WHERE s.tyuuino = :tyuuino"),
    @NamedQuery(name = "SeihinUser.findByIllustno", query = "SELECT s FROM SeihinUser s WHERE s.illustno = :illustno"),
    @NamedQuery(name = "SeihinUser.findByIsuserregist", query = "SELECT s FROM SeihinUser s WHERE s.isuserregist = :isuserregist"),
    @NamedQuery(name = "SeihinUser.findByRyakusyou", query = "SELECT s FROM SeihinUser s WHERE s.ryakusyou = :ryakusyou"),
    @NamedQuery(name = "SeihinUser.findByBunreisyuuroku", query = "SELECT s FROM SeihinUser s WHERE s.bunreisyuuroku = :bunreisyuuroku"),
    @NamedQuery(name = "SeihinUser.findByPicsyuuroku", query = "SELECT s FROM SeihinUser s WHERE s.picsyuuroku = :picsyuuroku"),
    @NamedQuery(name = "SeihinUser.findByMemo", query = "SELECT s FROM SeihinUser s WHERE s.memo = :memo"),
    @NamedQuery(name = "SeihinUser.findByTyuui", query = "SELECT s FROM SeihinUser s WHERE s.tyuui = :tyuui"),
    @NamedQuery(name = "SeihinUser.findByYomisub", query = "SELECT s FROM SeihinUser s WHERE s.yomisub = :yomisub"),
    @NamedQuery(name = "SeihinUser.findByIspicuser", query = "SELECT s FROM SeihinUser s WHERE s.ispicuser = :ispicuser"),
    @NamedQuery(name = "SeihinUser.findByIppanyomisub", query = "SELECT s FROM SeihinUser s WHERE s.ippanyomisub = :ippanyomisub"),
    @NamedQuery(name = "SeihinUser.findByPic3", query = "SELECT s FROM SeihinUser s WHERE s.pic3 = :pic3"),
    @NamedQuery(name = "SeihinUser.findByDflag", query = "SELECT s FROM SeihinUser s WHERE s.dflag = :dflag"),
    @NamedQuery(name = "SeihinUser.findBySuuryou", query = "SELECT s FROM SeihinUser s WHERE s.suuryou = :suuryou"),
    @NamedQuery(name = "SeihinUser.findByYuukoukigen", query = "SELECT s FROM SeihinUser s WHERE s.yuukoukigen = :yuukoukigen"),
    @NamedQuery(name = "SeihinUser.findByKakeritsu", query = "SELECT s FROM SeihinUser s WHERE s.kakeritsu = :kakeritsu"),
    @NamedQuery(name = "SeihinUser.findByDmemo", query = "SELECT s FROM SeihinUser s WHERE s.dmemo = :dmemo"),
    @NamedQuery(name = "SeihinUser.findByUserchange", query = "SELECT s FROM SeihinUser s WHERE s.userchange = :userchange"),
    @NamedQuery(name = "SeihinUser.findBySougosayou", query = "SELECT s FROM SeihinUser s WHERE s.sougosayou = :sougosayou"),
    @NamedQuery(name = "SeihinUser.findByTaisyouyakumei", query = "SELECT s FROM SeihinUser s WHERE s.taisyouyakumei = :taisyouyakumei"),
    @NamedQuery(name = "SeihinUser.findByFlag", query = "SELECT s FROM SeihinUser s WHERE s.flag = :flag"),
    @NamedQuery(name = "SeihinUser.findByIssyohou", query = "SELECT s FROM SeihinUser s WHERE s.issyohou = :issyohou"),
    @NamedQuery(name = "SeihinUser.findByIssyuukan", query = "SELECT s FROM SeihinUser s WHERE s.issyuukan = :issyuukan"),
    @NamedQuery(name = "SeihinUser.findByIsshitei", query = "SELECT s FROM SeihinUser s WHERE s.isshitei = :isshitei"),
    @NamedQuery(name = "SeihinUser.findBySayou", query = "SELECT s FROM SeihinUser s WHERE s.sayou = :sayou"),
    @NamedQuery(name = "SeihinUser.findByDaitaijautoshikibetsu", query = "SELECT s FROM SeihinUser s WHERE s.daitaijautoshikibetsu = :daitaijautoshikibetsu")})
public class SeihinUser implements Serializable {
    // An explicit value keeps the serialized stream version fixed when fields are added or
    // removed. Change it only when older serialized copies must be rejected.
    private static final long serialVersionUID = 1L;
    // The application assigns the key, since no @GeneratedValue is present. optional=false marks
    // YAKKA_CD as required, so yakkaCd must hold a value before persist.
    @Id
    @Basic(optional = false)
    @Column(name = "YAKKA_CD")
    private String yakkaCd;
    // Integer is used rather than int so that a NULL column reads back as null. The same holds for
    // every Integer field below, and unboxing such a null into an int throws NullPointerException.
    @Column(name = "ISSAIYOU")
    private Integer issaiyou;
    @Column(name = "SAYOUHYOUJUN")
    private String sayouhyoujun;
    @Column(name = "TYUUIHYOUJUN")
    private String tyuuihyoujun;
    @Column(name = "BIKOU")
    private String bikou;
    @Column(name = "PICHYOUJUN")
    private Integer pichyoujun;
    @Column(name = "SAYOUNO")
    private Integer sayouno;
    @Column(name = "TYUUINO")
    private Integer tyuuino;
    // ILLUSTNO, PIC3 and YUUKOUKIGEN use BigInteger, which holds integers of any size. Compare
    // them with equals or compareTo, because == tests object identity.
    @Column(name = "ILLUSTNO")
    private BigInteger illustno;
    @Column(name = "ISUSERREGIST")
    private Integer isuserregist;
    @Column(name = "RYAKUSYOU")
    private String ryakusyou;
    @Column(name = "BUNREISYUUROKU")
    private Integer bunreisyuuroku;
    @Column(name = "PICSYUUROKU")
    private Integer picsyuuroku;
    // MEMO and the other String columns are stored exactly as given, with no length or trimming
    // check here. Any column size limit surfaces only when the row is written.
    @Column(name = "MEMO")
    private String memo;
    @Column(name = "TYUUI")
    private Integer tyuui;
    @Column(name = "YOMISUB")
    private Integer yomisub;
    @Column(name = "ISPICUSER")
    private Integer ispicuser;
    @Column(name = "IPPANYOMISUB")
    private Integer ippanyomisub;
    @Column(name = "PIC3")
    private BigInteger pic3;
    @Column(name = "DFLAG")
    private Integer dflag;
    // SUURYOU and KAKERITSU are Float. findBySuuryou and findByKakeritsu compare them with exact
    // equality, so 1.5f matches a stored 1.5, but a value that differs in its last digits matches
    // nothing.
    @Column(name = "SUURYOU")
    private Float suuryou;
    @Column(name = "YUUKOUKIGEN")
    private BigInteger yuukoukigen;
    @Column(name = "KAKERITSU")
    private Float kakeritsu;
    @Column(name = "DMEMO")
    private String dmemo;
    @Column(name = "USERCHANGE")
    private Integer userchange;
    @Column(name = "SOUGOSAYOU")
    private String sougosayou;
    @Column(name = "TAISYOUYAKUMEI")
    private String taisyouyakumei;
    @Column(name = "FLAG")
    private Integer flag;
    @Column(name = "ISSYOHOU")
    private Integer issyohou;
    @Column(name = "ISSYUUKAN")
    private Integer issyuukan;
    @Column(name = "ISSHITEI")
    private Integer isshitei;
    @Column(name = "SAYOU")
    private Integer sayou;
    @Column(name = "DAITAIJAUTOSHIKIBETSU")
    private Integer daitaijautoshikibetsu;
    // SAYOU_LONG and the columns after it have no named query above, so filtering by them needs a
    // query written elsewhere.
    @Column(name = "SAYOU_LONG")
    private String sayouLong;
    @Column(name = "TYUUI_LONG")
    private String tyuuiLong;
    @Column(name = "SHOHOU_IPPANNAME")
    private String shohouIppanname;
    @Column(name = "GENERIC_FLAG")
    private Integer genericFlag;
    @Column(name = "SAIYOU_GENERIC_YJ")
    private String saiyouGenericYj;

    // JPA needs this no-argument constructor to create instances when loading rows. Every field
    // starts null until the provider or a setter fills it.
    public SeihinUser() {
    }

    // Sets only the key, leaving every other column null. equals treats the result as the same
    // entity as any loaded row with this yakkaCd.
    public SeihinUser(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    // Changing the key alters hashCode, so an object already stored in a HashSet, or used as a
    // HashMap key, can no longer be found there. JPA also does not allow changing the primary key
    // of a managed entity.
    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public Integer getIssaiyou() {
        return issaiyou;
    }

    public void setIssaiyou(Integer issaiyou) {
        this.issaiyou = issaiyou;
    }

    public String getSayouhyoujun() {
        return sayouhyoujun;
    }

    public void setSayouhyoujun(String sayouhyoujun) {
        this.sayouhyoujun = sayouhyoujun;
    }

    public String getTyuuihyoujun() {
        return tyuuihyoujun;
    }

    public void setTyuuihyoujun(String tyuuihyoujun) {
        this.tyuuihyoujun = tyuuihyoujun;
    }

    public String getBikou() {
        return bikou;
    }

    public void setBikou(String bikou) {
        this.bikou = bikou;
    }

    public Integer getPichyoujun() {
        return pichyoujun;
    }

    public void setPichyoujun(Integer pichyoujun) {
        this.pichyoujun = pichyoujun;
    }

    public Integer getSayouno() {
        return sayouno;
    }

    public void setSayouno(Integer sayouno) {
        this.sayouno = sayouno;
    }

    public Integer getTyuuino() {
        return tyuuino;
    }

    public void setTyuuino(Integer tyuuino) {
        this.tyuuino = tyuuino;
    }

    // BigInteger is immutable, so handing out the field lets callers read the value but not alter
    // the entity.
    public BigInteger getIllustno() {
        return illustno;
    }

    public void setIllustno(BigInteger illustno) {
        this.illustno = illustno;
    }

    public Integer getIsuserregist() {
        return isuserregist;
    }

    public void setIsuserregist(Integer isuserregist) {
        this.isuserregist = isuserregist;
    }

    public String getRyakusyou() {
        return ryakusyou;
    }

    public void setRyakusyou(String ryakusyou) {
        this.ryakusyou = ryakusyou;
    }

    public Integer getBunreisyuuroku() {
        return bunreisyuuroku;
    }

    public void setBunreisyuuroku(Integer bunreisyuuroku) {
        this.bunreisyuuroku = bunreisyuuroku;
    }

    public Integer getPicsyuuroku() {
        return picsyuuroku;
    }

    public void setPicsyuuroku(Integer picsyuuroku) {
        this.picsyuuroku = picsyuuroku;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getTyuui() {
        return tyuui;
    }

    public void setTyuui(Integer tyuui) {
        this.tyuui = tyuui;
    }

    public Integer getYomisub() {
        return yomisub;
    }

    public void setYomisub(Integer yomisub) {
        this.yomisub = yomisub;
    }

    public Integer getIspicuser() {
        return ispicuser;
    }

    public void setIspicuser(Integer ispicuser) {
        this.ispicuser = ispicuser;
    }

    public Integer getIppanyomisub() {
        return ippanyomisub;
    }

    public void setIppanyomisub(Integer ippanyomisub) {
        this.ippanyomisub = ippanyomisub;
    }

    public BigInteger getPic3() {
        return pic3;
    }

    public void setPic3(BigInteger pic3) {
        this.pic3 = pic3;
    }

    public Integer getDflag() {
        return dflag;
    }

    public void setDflag(Integer dflag) {
        this.dflag = dflag;
    }

    // Returns null for a NULL column, so float f = getSuuryou() throws NullPointerException in
    // that case. Check for null first.
    public Float getSuuryou() {
        return suuryou;
    }

    public void setSuuryou(Float suuryou) {
        this.suuryou = suuryou;
    }

    public BigInteger getYuukoukigen() {
        return yuukoukigen;
    }

    public void setYuukoukigen(BigInteger yuukoukigen) {
        this.yuukoukigen = yuukoukigen;
    }

    // Same as SUURYOU: the Float is returned as stored, with no rounding or scaling applied here.
    public Float getKakeritsu() {
        return kakeritsu;
    }

    public void setKakeritsu(Float kakeritsu) {
        this.kakeritsu = kakeritsu;
    }

    public String getDmemo() {
        return dmemo;
    }

    public void setDmemo(String dmemo) {
        this.dmemo = dmemo;
    }

    public Integer getUserchange() {
        return userchange;
    }

    public void setUserchange(Integer userchange) {
        this.userchange = userchange;
    }

    public String getSougosayou() {
        return sougosayou;
    }

    public void setSougosayou(String sougosayou) {
        this.sougosayou = sougosayou;
    }

    public String getTaisyouyakumei() {
        return taisyouyakumei;
    }

    public void setTaisyouyakumei(String taisyouyakumei) {
        this.taisyouyakumei = taisyouyakumei;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getIssyohou() {
        return issyohou;
    }

    public void setIssyohou(Integer issyohou) {
        this.issyohou = issyohou;
    }

    public Integer getIssyuukan() {
        return issyuukan;
    }

    public void setIssyuukan(Integer issyuukan) {
        this.issyuukan = issyuukan;
    }

    public Integer getIsshitei() {
        return isshitei;
    }

    public void setIsshitei(Integer isshitei) {
        this.isshitei = isshitei;
    }

    public Integer getSayou() {
        return sayou;
    }

    public void setSayou(Integer sayou) {
        this.sayou = sayou;
    }

    public Integer getDaitaijautoshikibetsu() {
        return daitaijautoshikibetsu;
    }

    public void setDaitaijautoshikibetsu(Integer daitaijautoshikibetsu) {
        this.daitaijautoshikibetsu = daitaijautoshikibetsu;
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

    public String getShohouIppanname() {
        return shohouIppanname;
    }

    public void setShohouIppanname(String shohouIppanname) {
        this.shohouIppanname = shohouIppanname;
    }

    // GENERIC_FLAG is an Integer, so reading it needs the same null check before unboxing as the
    // other Integer columns.
    public Integer getGenericFlag() {
        return genericFlag;
    }

    public void setGenericFlag(Integer genericFlag) {
        this.genericFlag = genericFlag;
    }

    public String getSaiyouGenericYj() {
        return saiyouGenericYj;
    }

    public void setSaiyouGenericYj(String saiyouGenericYj) {
        this.saiyouGenericYj = saiyouGenericYj;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // String.hashCode of yakkaCd, e.g. "A" gives 65, and a null key gives 0. This agrees with
        // equals, which compares only yakkaCd.
        hash += (yakkaCd != null ? yakkaCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SeihinUser)) {
            return false;
        }
        SeihinUser other = (SeihinUser) object;
        // The first clause rejects a null key here against a set key there. The second compares
        // two set keys with String.equals. When both keys are null, neither clause fires and the
        // objects count as equal.
        if ((this.yakkaCd == null && other.yakkaCd != null) || (this.yakkaCd != null && !this.yakkaCd.equals(other.yakkaCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the key only, e.g. ...SeihinUser[yakkaCd=null]
        // before the key is set. No other column appears in this text.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser[yakkaCd=" + yakkaCd + "]";
    }
    
}
