/*
 * Maps one row of the HUKUYAKU table to an object, with one column per field, and declares named
 * JPQL queries that fetch rows by exact match on a single field. Identity in equals and hashCode
 * rests only on hukuyakuId. Sorting through compareTo orders by patientCd first and then
 * hukuyakuId, and counts a null in either as 0. Instances are Serializable, so they can be passed
 * or stored in serialized form.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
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
@Table(name = "HUKUYAKU")
@NamedQueries({
    // Each finder binds one parameter named like the field and matches with "=". Under SQL null
    // rules, binding null matches no rows, even rows whose column is null.
    @NamedQuery(name = "Hukuyaku.findAll", query = "SELECT h FROM Hukuyaku h"),
    @NamedQuery(name = "Hukuyaku.findByHukuyakuId", query = "SELECT h FROM Hukuyaku h WHERE h.hukuyakuId = :hukuyakuId"),
    @NamedQuery(name = "Hukuyaku.findByPatientCd", query = "SELECT h FROM Hukuyaku h WHERE h.patientCd = :patientCd"),
    @NamedQuery(name = "Hukuyaku.findByUketsuke", query = "SELECT h FROM Hukuyaku h WHERE h.uketsuke = :uketsuke"),
    @NamedQuery(name = "Hukuyaku.findByTyouzaibi", query = "SELECT h FROM Hukuyaku h WHERE h.tyouzaibi = :tyouzaibi"),
    @NamedQuery(name = "Hukuyaku.findBySinryouka", query = "SELECT h FROM Hukuyaku h WHERE h.sinryouka = :sinryouka"),
    @NamedQuery(name = "Hukuyaku.findBySinryoukaCd", query = "SELECT h FROM Hukuyaku h WHERE h.sinryoukaCd = :sinryoukaCd"),
    @NamedQuery(name = "Hukuyaku.findByMemo", query = "SELECT h FROM Hukuyaku h WHERE h.memo = :memo"),
    @NamedQuery(name = "Hukuyaku.findByLayout", query = "SELECT h FROM Hukuyaku h WHERE h.layout = :layout"),
    @NamedQuery(name = "Hukuyaku.findBySeq", query = "SELECT h FROM Hukuyaku h WHERE h.seq = :seq"),
    @NamedQuery(name = "Hukuyaku.findByIsAgePrint", query = "SELECT h FROM Hukuyaku h WHERE h.isAgePrint = :isAgePrint"),
    @NamedQuery(name = "Hukuyaku.findBySyohouComment", query = "SELECT h FROM Hukuyaku h WHERE h.syohouComment = :syohouComment"),
    @NamedQuery(name = "Hukuyaku.findByUseSpan", query = "SELECT h FROM Hukuyaku h WHERE h.useSpan = :useSpan"),
    @NamedQuery(name = "Hukuyaku.findByIsJisanyaku", query = "SELECT h FROM Hukuyaku h WHERE h.isJisanyaku = :isJisanyaku"),
    @NamedQuery(name = "Hukuyaku.findByJisanyakuDate", query = "SELECT h FROM Hukuyaku h WHERE h.jisanyakuDate = :jisanyakuDate"),
    @NamedQuery(name = "Hukuyaku.findByBikou", query = "SELECT h FROM Hukuyaku h WHERE h.bikou = :bikou"),
    @NamedQuery(name = "Hukuyaku.findByDocName", query = "SELECT h FROM Hukuyaku h WHERE h.docName = :docName"),
    @NamedQuery(name = "Hukuyaku.findByFukintou", query = "SELECT h FROM Hukuyaku h WHERE h.fukintou = :fukintou"),
    @NamedQuery(name = "Hukuyaku.findByTantouName", query = "SELECT h FROM Hukuyaku h WHERE h.tantouName = :tantouName")})
public class Hukuyaku implements Serializable, Comparable {
    // Held fixed, so serialized forms still load after fields are added or removed; change it only
    // if old forms must be rejected.
    private static final long serialVersionUID = 1L;
    // No generation strategy is declared, so the caller must assign this key before persisting.
    // With optional = false the column must hold a value.
    @Id
    @Basic(optional = false)
    @Column(name = "HUKUYAKU_ID")
    private Integer hukuyakuId;
    @Column(name = "PATIENT_CD")
    private Integer patientCd;
    @Column(name = "UKETSUKE")
    private String uketsuke;
    // TemporalType.DATE stores only the calendar date, so any time of day on the Date is lost on
    // write. useSpan and jisanyakuDate below behave the same way.
    @Column(name = "TYOUZAIBI")
    @Temporal(TemporalType.DATE)
    private Date tyouzaibi;
    @Column(name = "SINRYOUKA")
    private String sinryouka;
    @Column(name = "SINRYOUKA_CD")
    private String sinryoukaCd;
    @Column(name = "MEMO")
    private String memo;
    @Column(name = "LAYOUT")
    private Integer layout;
    @Column(name = "SEQ")
    private Integer seq;
    // isAgePrint and isJisanyaku are plain Integers, not Booleans, so their finders compare by
    // exact numeric value.
    @Column(name = "IS_AGE_PRINT")
    private Integer isAgePrint;
    @Column(name = "SYOHOU_COMMENT")
    private String syohouComment;
    @Column(name = "USE_SPAN")
    @Temporal(TemporalType.DATE)
    private Date useSpan;
    @Column(name = "IS_JISANYAKU")
    private Integer isJisanyaku;
    @Column(name = "JISANYAKU_DATE")
    @Temporal(TemporalType.DATE)
    private Date jisanyakuDate;
    @Column(name = "BIKOU")
    private String bikou;
    @Column(name = "DOC_NAME")
    private String docName;
    @Column(name = "FUKINTOU")
    private Integer fukintou;
    @Column(name = "TANTOU_NAME")
    private String tantouName;


    // JPA needs this no-argument constructor to build instances when it loads rows. Every field
    // starts as null.
    public Hukuyaku() {
    }

    // Sets only the key and leaves every other column null, for example to build a lookup or
    // reference by id.
    public Hukuyaku(Integer hukuyakuId) {
        this.hukuyakuId = hukuyakuId;
    }

    public Integer getHukuyakuId() {
        return hukuyakuId;
    }

    public void setHukuyakuId(Integer hukuyakuId) {
        this.hukuyakuId = hukuyakuId;
    }

    public Integer getPatientCd() {
        return patientCd;
    }

    public void setPatientCd(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public String getUketsuke() {
        return uketsuke;
    }

    public void setUketsuke(String uketsuke) {
        this.uketsuke = uketsuke;
    }

    public Date getTyouzaibi() {
        return tyouzaibi;
    }

    public void setTyouzaibi(Date tyouzaibi) {
        this.tyouzaibi = tyouzaibi;
    }

    public String getSinryouka() {
        return sinryouka;
    }

    public void setSinryouka(String sinryouka) {
        this.sinryouka = sinryouka;
    }

    public String getSinryoukaCd() {
        return sinryoukaCd;
    }

    public void setSinryoukaCd(String sinryoukaCd) {
        this.sinryoukaCd = sinryoukaCd;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getLayout() {
        return layout;
    }

    public void setLayout(Integer layout) {
        this.layout = layout;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getIsAgePrint() {
        return isAgePrint;
    }

    public void setIsAgePrint(Integer isAgePrint) {
        this.isAgePrint = isAgePrint;
    }

    public String getSyohouComment() {
        return syohouComment;
    }

    public void setSyohouComment(String syohouComment) {
        this.syohouComment = syohouComment;
    }

    public Date getUseSpan() {
        return useSpan;
    }

    public void setUseSpan(Date useSpan) {
        this.useSpan = useSpan;
    }

    public Integer getIsJisanyaku() {
        return isJisanyaku;
    }

    public void setIsJisanyaku(Integer isJisanyaku) {
        this.isJisanyaku = isJisanyaku;
    }

    public Date getJisanyakuDate() {
        return jisanyakuDate;
    }

    public void setJisanyakuDate(Date jisanyakuDate) {
        this.jisanyakuDate = jisanyakuDate;
    }

    public String getBikou() {
        return bikou;
    }

    public void setBikou(String bikou) {
        this.bikou = bikou;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public Integer getFukintou() {
        return fukintou;
    }

    public void setFukintou(Integer fukintou) {
        this.fukintou = fukintou;
    }

    public String getTantouName() {
        return tantouName;
    }

    public void setTantouName(String tantouName) {
        this.tantouName = tantouName;
    }

    @Override
    public int hashCode() {
        // Built from the id alone, so every entity with a null id hashes to 0. Do not change
        // hukuyakuId while the object sits in a hash-based collection, or it will no longer be
        // found there.
        int hash = 0;
        hash += (hukuyakuId != null ? hukuyakuId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Hukuyaku)) {
            // A null argument also fails instanceof, so equals(null) returns false.
            return false;
        }
        Hukuyaku other = (Hukuyaku) object;
        // Returns true when both ids are null, so two fresh new Hukuyaku() instances are equal.
        // Other fields never take part, so two rows with the same id are equal even if their
        // patientCd differs.
        if ((this.hukuyakuId == null && other.hukuyakuId != null) || (this.hukuyakuId != null && !this.hukuyakuId.equals(other.hukuyakuId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the id only, so entities that share an id look
        // the same in logs.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku[hukuyakuId=" + hukuyakuId + "]";
    }

    @Override
    public int compareTo(Object o) {
        // Any object that is not a Hukuyaku, null included, gives -1 without an exception, so this
        // entity sorts before it.
        if (!(o instanceof Hukuyaku)) return -1;

        Integer h1 = this.hukuyakuId;
        Integer h2 = ((Hukuyaku) o).hukuyakuId;
        Integer p1 = this.patientCd;
        Integer p2 = ((Hukuyaku) o).patientCd;
        // A null patientCd becomes 0 here, so null and an actual code of 0 sort as equal on this
        // key.
        if(p1 == null) p1 = 0;
        if(p2 == null) p2 = 0;

        // Patient code decides first. For example, (patientCd 5, id 9) against (patientCd 7, id 1)
        // is negative because 5 < 7, whatever the ids.
        if(!p1.equals(p2)) return p1.compareTo(p2);
        if(h1 == null) h1 = 0;
        if(h2 == null) h2 = 0;
        // Reached only when the patient codes match, and null ids also count as 0. For example,
        // (5, id 3) against (5, id 9) gives a negative result, and two entities with equal codes
        // and both ids null give 0.
        return h1.compareTo(h2);
    }
}
