/*
 * JPA entity for HRM_CLASSIFICATION_MASTER, mapping an Integer HRM_ID key to a NAME. The named
 * queries use the field name hrm_id, so JPQL parameters follow the field and not the getter name
 * getHrmId. Equality and hashing rest on hrm_id alone.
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
@Table(name = "HRM_CLASSIFICATION_MASTER")
@NamedQueries({
    @NamedQuery(name = "HRMClassificationMaster.findAll", query = "SELECT f FROM HRMClassificationMaster f"),
    @NamedQuery(name = "HRMClassificationMaster.findByHrmId", query = "SELECT f FROM HRMClassificationMaster f WHERE f.hrm_id = :hrm_id"),
    @NamedQuery(name = "HRMClassificationMaster.findByName", query = "SELECT f FROM HRMClassificationMaster f WHERE f.name = :name")})
public class HRMClassificationMaster implements Serializable {

    private static final long serialVersionUID = 1L;
    // HRM_ID has no generator, so the caller sets it before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "HRM_ID")
    private Integer hrm_id;
    @Column(name = "NAME")
    private String name;

    public HRMClassificationMaster() {
    }

    public HRMClassificationMaster(Integer hrm_id) {
        this.hrm_id = hrm_id;
    }

    // The accessor is named getHrmId while the field is hrm_id, and JPA reads the field directly
    // because @Id sits on it.
    public Integer getHrmId() {
        return hrm_id;
    }

    public void setHrmId(Integer hrm_id) {
        this.hrm_id = hrm_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, which keeps the hash consistent with equals.
        hash += (hrm_id != null ? hrm_id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HRMClassificationMaster)) {
            return false;
        }
        HRMClassificationMaster other = (HRMClassificationMaster) object;
        // Two null ids count as equal, while one null id or two differing values make the objects
        // unequal.
        if ((this.hrm_id == null && other.hrm_id != null) || (this.hrm_id != null && !this.hrm_id.equals(other.hrm_id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster[hrm_id=" + hrm_id + "]";
    }
}
