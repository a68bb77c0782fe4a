/*
 * Maps rows of the PRESCRIPTION_SUB table to a JPA entity whose AUTO_ID key is filled in by the
 * database on insert. Named queries select every row, or the rows matching one column value.
 * Identity comes only from autoId, because hashCode and equals both read just that field, so two
 * objects with the same key count as the same row whatever their other columns hold.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * name : PRESCRIPTION_SUB<br>
 *
 * 列名                 コメント
 * CODE12               種別と値で分別
 * PRESCRIPTION_ID      処方ID
 */
@Entity
@Table(name = "PRESCRIPTION_SUB")
@NamedQueries({
    // Each query binds one named parameter and matches by plain equality, e.g.
    // setParameter("prescriptionId", 7) for findByPrescriptionId, so findByComment finds only rows
    // with exactly the same text.
    @NamedQuery(name = "PrescriptionSub.findAll", query = "SELECT p FROM PrescriptionSub p"),
    @NamedQuery(name = "PrescriptionSub.findByAutoId", query = "SELECT p FROM PrescriptionSub p WHERE p.autoId = :autoId"),
    @NamedQuery(name = "PrescriptionSub.findByCode12", query = "SELECT p FROM PrescriptionSub p WHERE p.code12 = :code12"),
    @NamedQuery(name = "PrescriptionSub.findByComment", query = "SELECT p FROM PrescriptionSub p WHERE p.comment = :comment"),
    @NamedQuery(name = "PrescriptionSub.findByPrescriptionId", query = "SELECT p FROM PrescriptionSub p WHERE p.prescriptionId = :prescriptionId")})
public class PrescriptionSub implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves autoId null until the persistence provider inserts the row, so
    // read the key only after that insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    @Column(name = "CODE12")
    private String code12;
    @Column(name = "COMMENT")
    private String comment;
    @Column(name = "PRESCRIPTION_ID")
    private Integer prescriptionId;

    public PrescriptionSub() {
    }

    // Sets only the key and leaves the other columns null, which is enough for equals to match a
    // loaded row with the same autoId.
    public PrescriptionSub(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getCode12() {
        return code12;
    }

    public void setCode12(String code12) {
        this.code12 = code12;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(Integer prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the int value itself, so autoId 42 gives 42. A null key gives 0, so
        // the hash changes once the database assigns the key.
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PrescriptionSub)) {
            return false;
        }
        PrescriptionSub other = (PrescriptionSub) object;
        // Two objects whose autoId is null both pass this test and compare equal. The instanceof
        // check above has already returned false for null and for other types.
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionSub[autoId=" + autoId + "]";
    }
    
}
