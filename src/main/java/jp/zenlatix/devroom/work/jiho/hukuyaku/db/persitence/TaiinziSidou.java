/*
 * Maps one row of TAIINZI_SIDOU keyed by HUKUYAKU_ID, with two DATE columns, two numeric columns
 * held as BigInteger and a set of free-text columns. Each column is exposed through a plain getter
 * and setter and has a named query that matches one exact value. Only hukuyakuId takes part in
 * equals, hashCode and toString. Two objects with the same id therefore count as the same record,
 * whatever their other fields hold.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "TAIINZI_SIDOU")
@NamedQueries({
    // Every query here compares a field with = :parameter, so the caller must bind the parameter
    // named after that field. Text matches are exact rather than partial. Binding null returns no
    // rows, because SQL equality with NULL is never true.
    @NamedQuery(name = "TaiinziSidou.findAll", query = "SELECT t FROM TaiinziSidou t")
    , @NamedQuery(name = "TaiinziSidou.findByHukuyakuId", query = "SELECT t FROM TaiinziSidou t WHERE t.hukuyakuId = :hukuyakuId")
    , @NamedQuery(name = "TaiinziSidou.findByGeneNo", query = "SELECT t FROM TaiinziSidou t WHERE t.geneNo = :geneNo")
    , @NamedQuery(name = "TaiinziSidou.findByGairaiYoteibi", query = "SELECT t FROM TaiinziSidou t WHERE t.gairaiYoteibi = :gairaiYoteibi")
    , @NamedQuery(name = "TaiinziSidou.findByKusuriAndNaiyou", query = "SELECT t FROM TaiinziSidou t WHERE t.kusuriAndNaiyou = :kusuriAndNaiyou")
    , @NamedQuery(name = "TaiinziSidou.findByCyuuiten", query = "SELECT t FROM TaiinziSidou t WHERE t.cyuuiten = :cyuuiten")
    , @NamedQuery(name = "TaiinziSidou.findByAllergy", query = "SELECT t FROM TaiinziSidou t WHERE t.allergy = :allergy")
    , @NamedQuery(name = "TaiinziSidou.findByChouzaiKuhuu", query = "SELECT t FROM TaiinziSidou t WHERE t.chouzaiKuhuu = :chouzaiKuhuu")
    , @NamedQuery(name = "TaiinziSidou.findByOther", query = "SELECT t FROM TaiinziSidou t WHERE t.other = :other")
    , @NamedQuery(name = "TaiinziSidou.findByTaiinbi", query = "SELECT t FROM TaiinziSidou t WHERE t.taiinbi = :taiinbi")
    , @NamedQuery(name = "TaiinziSidou.findByShohouyakuYouhou", query = "SELECT t FROM TaiinziSidou t WHERE t.shohouyakuYouhou = :shohouyakuYouhou")
    , @NamedQuery(name = "TaiinziSidou.findByYouryouNissuu", query = "SELECT t FROM TaiinziSidou t WHERE t.youryouNissuu = :youryouNissuu")
    , @NamedQuery(name = "TaiinziSidou.findByHukuyakuSidou", query = "SELECT t FROM TaiinziSidou t WHERE t.hukuyakuSidou = :hukuyakuSidou")
    , @NamedQuery(name = "TaiinziSidou.findBySidouNaiyou", query = "SELECT t FROM TaiinziSidou t WHERE t.sidouNaiyou = :sidouNaiyou")
    , @NamedQuery(name = "TaiinziSidou.findByBikou", query = "SELECT t FROM TaiinziSidou t WHERE t.bikou = :bikou")
    , @NamedQuery(name = "TaiinziSidou.findByByoutou", query = "SELECT t FROM TaiinziSidou t WHERE t.byoutou = :byoutou")
    , @NamedQuery(name = "TaiinziSidou.findByFlag", query = "SELECT t FROM TaiinziSidou t WHERE t.flag = :flag")
    , @NamedQuery(name = "TaiinziSidou.findByAiteKazoku", query = "SELECT t FROM TaiinziSidou t WHERE t.aiteKazoku = :aiteKazoku")
    , @NamedQuery(name = "TaiinziSidou.findByAiteOther", query = "SELECT t FROM TaiinziSidou t WHERE t.aiteOther = :aiteOther")})
public class TaiinziSidou implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generation strategy is declared, so the caller must set hukuyakuId, through the
    // constructor or the setter, before persisting. The database does not produce this value on
    // insert.
    @Id
    @Basic(optional = false)
    @Column(name = "HUKUYAKU_ID")
    private Integer hukuyakuId;
    // BigInteger holds the column's numeric value with no fixed size limit, unlike Integer or
    // Long.
    @Column(name = "GENE_NO")
    private BigInteger geneNo;
    // TemporalType.DATE keeps only the calendar day, so any time of day in the Date is dropped
    // when written. For example, 14:30 on a given day is stored as that day alone, and only the
    // day survives a round trip.
    @Column(name = "GAIRAI_YOTEIBI")
    @Temporal(TemporalType.DATE)
    private Date gairaiYoteibi;
    // The text columns from here on declare no nullability constraint in their mapping, so any of
    // them may be null.
    @Column(name = "KUSURI_AND_NAIYOU")
    private String kusuriAndNaiyou;
    @Column(name = "CYUUITEN")
    private String cyuuiten;
    @Column(name = "ALLERGY")
    private String allergy;
    @Column(name = "CHOUZAI_KUHUU")
    private String chouzaiKuhuu;
    @Column(name = "OTHER")
    private String other;
    // This is also a day-only DATE column, like gairaiYoteibi, so its time part is dropped on
    // write.
    @Column(name = "TAIINBI")
    @Temporal(TemporalType.DATE)
    private Date taiinbi;
    @Column(name = "SHOHOUYAKU_YOUHOU")
    private String shohouyakuYouhou;
    @Column(name = "YOURYOU_NISSUU")
    private String youryouNissuu;
    @Column(name = "HUKUYAKU_SIDOU")
    private String hukuyakuSidou;
    @Column(name = "SIDOU_NAIYOU")
    private String sidouNaiyou;
    @Column(name = "BIKOU")
    private String bikou;
    @Column(name = "BYOUTOU")
    private String byoutou;
    // A numeric column like geneNo; findByFlag matches it by exact value.
    @Column(name = "FLAG")
    private BigInteger flag;
    @Column(name = "AITE_KAZOKU")
    private String aiteKazoku;
    @Column(name = "AITE_OTHER")
    private String aiteOther;

    // JPA needs this no-argument constructor to create instances when loading rows; every field
    // starts as null.
    public TaiinziSidou() {
    }

    // Sets only the key; every other column stays null until its setter is called.
    public TaiinziSidou(Integer hukuyakuId) {
        this.hukuyakuId = hukuyakuId;
    }

    public Integer getHukuyakuId() {
        return hukuyakuId;
    }

    public void setHukuyakuId(Integer hukuyakuId) {
        this.hukuyakuId = hukuyakuId;
    }

    public BigInteger getGeneNo() {
        return geneNo;
    }

    public void setGeneNo(BigInteger geneNo) {
        this.geneNo = geneNo;
    }

    public Date getGairaiYoteibi() {
        return gairaiYoteibi;
    }

    public void setGairaiYoteibi(Date gairaiYoteibi) {
        this.gairaiYoteibi = gairaiYoteibi;
    }

    public String getKusuriAndNaiyou() {
        return kusuriAndNaiyou;
    }

    public void setKusuriAndNaiyou(String kusuriAndNaiyou) {
        this.kusuriAndNaiyou = kusuriAndNaiyou;
    }

    public String getCyuuiten() {
        return cyuuiten;
    }

    public void setCyuuiten(String cyuuiten) {
        this.cyuuiten = cyuuiten;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getChouzaiKuhuu() {
        return chouzaiKuhuu;
    }

    public void setChouzaiKuhuu(String chouzaiKuhuu) {
        this.chouzaiKuhuu = chouzaiKuhuu;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public Date getTaiinbi() {
        return taiinbi;
    }

    public void setTaiinbi(Date taiinbi) {
        this.taiinbi = taiinbi;
    }

    public String getShohouyakuYouhou() {
        return shohouyakuYouhou;
    }

    public void setShohouyakuYouhou(String shohouyakuYouhou) {
        this.shohouyakuYouhou = shohouyakuYouhou;
    }

    public String getYouryouNissuu() {
        return youryouNissuu;
    }

    public void setYouryouNissuu(String youryouNissuu) {
        this.youryouNissuu = youryouNissuu;
    }

    public String getHukuyakuSidou() {
        return hukuyakuSidou;
    }

    public void setHukuyakuSidou(String hukuyakuSidou) {
        this.hukuyakuSidou = hukuyakuSidou;
    }

    public String getSidouNaiyou() {
        return sidouNaiyou;
    }

    public void setSidouNaiyou(String sidouNaiyou) {
        this.sidouNaiyou = sidouNaiyou;
    }

    public String getBikou() {
        return bikou;
    }

    public void setBikou(String bikou) {
        this.bikou = bikou;
    }

    public String getByoutou() {
        return byoutou;
    }

    public void setByoutou(String byoutou) {
        this.byoutou = byoutou;
    }

    public BigInteger getFlag() {
        return flag;
    }

    public void setFlag(BigInteger flag) {
        this.flag = flag;
    }

    public String getAiteKazoku() {
        return aiteKazoku;
    }

    public void setAiteKazoku(String aiteKazoku) {
        this.aiteKazoku = aiteKazoku;
    }

    public String getAiteOther() {
        return aiteOther;
    }

    public void setAiteOther(String aiteOther) {
        this.aiteOther = aiteOther;
    }

    // The hash is the id's Integer hash, which is its value: id 42 gives 42, and a null id gives
    // 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (hukuyakuId != null ? hukuyakuId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TaiinziSidou)) {
            return false;
        }
        TaiinziSidou other = (TaiinziSidou) object;
        // Returns true when both ids are null or both are equal. Other columns are ignored, so a
        // copy with different text still matches.
        if ((this.hukuyakuId == null && other.hukuyakuId != null) || (this.hukuyakuId != null && !this.hukuyakuId.equals(other.hukuyakuId))) {
            return false;
        }
        return true;
    }

    // Prints the fully qualified class name with only the id, for example
    // ...TaiinziSidou[hukuyakuId=7]; no other column appears.
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou[hukuyakuId=" + hukuyakuId + "]";
    }

}
