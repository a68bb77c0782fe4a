/*
 * JPA entity for the DOCTOR table, keyed by the string DOC_CODE, with name, SHINRYOUKA and
 * SHINRYOU_CD columns. The named queries give a full listing and exact-match lookups on each
 * column. equals and hashCode rest on docCode alone, so two instances with the same code are equal
 * whatever their other fields hold.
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
@Table(name = "DOCTOR")
@NamedQueries({
    @NamedQuery(name = "Doctor.findAll", query = "SELECT d FROM Doctor d"),
    @NamedQuery(name = "Doctor.findByDocCode", query = "SELECT d FROM Doctor d WHERE d.docCode = :docCode"),
    @NamedQuery(name = "Doctor.findByDocName", query = "SELECT d FROM Doctor d WHERE d.docName = :docName"),
    @NamedQuery(name = "Doctor.findByShinryouka", query = "SELECT d FROM Doctor d WHERE d.shinryouka = :shinryouka"),
    @NamedQuery(name = "Doctor.findByShinryouCd", query = "SELECT d FROM Doctor d WHERE d.shinryouCd = :shinryouCd")})
public class Doctor implements Serializable {

    private static final long serialVersionUID = 1L;
    // docCode is the primary key and has no generator, so it must be set before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "DOC_CODE")
    private String docCode;
    @Column(name = "DOC_NAME")
    private String docName;
    @Column(name = "SHINRYOUKA")
    private String shinryouka;
    @Column(name = "SHINRYOU_CD")
    private String shinryouCd;

    // JPA uses this no-argument constructor when it loads rows.
    public Doctor() {
    }

    public Doctor(String docCode) {
        this.docCode = docCode;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getShinryouka() {
        return shinryouka;
    }

    public void setShinryouka(String shinryouka) {
        this.shinryouka = shinryouka;
    }

    public String getShinryouCd() {
        return shinryouCd;
    }

    public void setShinryouCd(String shinryouCd) {
        this.shinryouCd = shinryouCd;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null docCode hashes to 0, which matches equals, because equals treats two null codes
        // as equal.
        hash += (docCode != null ? docCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Doctor)) {
            return false;
        }
        Doctor other = (Doctor) object;
        // This is false when exactly one code is null, or when both are non-null and differ. Two
        // nulls count as equal, so all doctors that have no code yet compare equal.
        if ((this.docCode == null && other.docCode != null) || (this.docCode != null && !this.docCode.equals(other.docCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor[docCode=" + docCode + "]";
    }
}
