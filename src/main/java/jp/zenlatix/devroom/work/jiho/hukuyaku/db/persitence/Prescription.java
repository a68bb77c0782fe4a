/*
 * Maps rows of the PRESCRIPTION table to an entity keyed by the integer hukuyakuId, with five more
 * text columns such as startDate and doctor. Named queries look rows up by exact match on each
 * field. Identity, hashing and the string form use hukuyakuId alone. PrescriptionInputSub rows
 * carry a HUKUYAKU_ID column in their key alongside a SUB_NO, so several of them can share one
 * hukuyakuId value, though no association to this entity is mapped.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "PRESCRIPTION")
@NamedQueries({
    @NamedQuery(name = "Prescription.findAll", query = "SELECT p FROM Prescription p"),
    @NamedQuery(name = "Prescription.findByHukuyakuId", query = "SELECT p FROM Prescription p WHERE p.hukuyakuId = :hukuyakuId"),
    @NamedQuery(name = "Prescription.findByStartDate", query = "SELECT p FROM Prescription p WHERE p.startDate = :startDate"),
    @NamedQuery(name = "Prescription.findByBikou", query = "SELECT p FROM Prescription p WHERE p.bikou = :bikou"),
    @NamedQuery(name = "Prescription.findByDoctor", query = "SELECT p FROM Prescription p WHERE p.doctor = :doctor"),
    @NamedQuery(name = "Prescription.findByUketsuke", query = "SELECT p FROM Prescription p WHERE p.uketsuke = :uketsuke"),
    @NamedQuery(name = "Prescription.findByByousitsu", query = "SELECT p FROM Prescription p WHERE p.byousitsu = :byousitsu")})
public class Prescription implements Serializable {
    private static final long serialVersionUID = 1L;
    // Key supplied by the caller with no generation strategy; it must be non-null when the row is
    // written.
    @Id
    @Basic(optional = false)
    @Column(name = "HUKUYAKU_ID")
    private Integer hukuyakuId;
    // startDate is held as text, so findByStartDate matches the exact string and any date format
    // is left to the callers.
    @Column(name = "START_DATE")
    private String startDate;
    @Column(name = "BIKOU")
    private String bikou;
    @Column(name = "DOCTOR")
    private String doctor;
    @Column(name = "UKETSUKE")
    private String uketsuke;
    @Column(name = "BYOUSITSU")
    private String byousitsu;

    public Prescription() {
    }

    public Prescription(Integer hukuyakuId) {
        this.hukuyakuId = hukuyakuId;
    }

    public Integer getHukuyakuId() {
        return hukuyakuId;
    }

    public void setHukuyakuId(Integer hukuyakuId) {
        this.hukuyakuId = hukuyakuId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBikou() {
        return bikou;
    }

    public void setBikou(String bikou) {
        this.bikou = bikou;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getUketsuke() {
        return uketsuke;
    }

    public void setUketsuke(String uketsuke) {
        this.uketsuke = uketsuke;
    }

    // Overload that stores the int as its decimal text, since the field is a String: 12 becomes
    // "12" and -3 becomes "-3".
    public void setUketsuke(int uketsuke) {
        this.uketsuke = String.valueOf(uketsuke);
    }

    public String getByousitsu() {
        return byousitsu;
    }

    public void setByousitsu(String byousitsu) {
        this.byousitsu = byousitsu;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // For an Integer key the hash is its value, so 105 hashes to 105; a null key hashes to 0.
        hash += (hukuyakuId != null ? hukuyakuId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Prescription)) {
            return false;
        }
        Prescription other = (Prescription) object;
        // Exact Integer comparison: one null key against a set key is unequal, while two null keys
        // fall through and compare equal.
        if ((this.hukuyakuId == null && other.hukuyakuId != null) || (this.hukuyakuId != null && !this.hukuyakuId.equals(other.hukuyakuId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Prescription[hukuyakuId=" + hukuyakuId + "]";
    }
    
}
