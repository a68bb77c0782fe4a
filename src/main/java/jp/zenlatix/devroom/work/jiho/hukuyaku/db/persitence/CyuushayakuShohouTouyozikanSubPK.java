/*
 * Holds the two int columns that together identify a CyuushayakuShohouTouyozikanSub row, embedded
 * into that entity as its id. Equality compares both parts and the hash sums them, so the type
 * works as a key in hashed collections and in the persistence context.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CyuushayakuShohouTouyozikanSubPK implements Serializable {
    /**
     * Primitive ints, so an unset part defaults to 0 rather than null; optional=false marks both
     * columns as required.
     */
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private int autoId;
    @Basic(optional = false)
    @Column(name = "CYUUSHAYAKU_SHOHOU_ID")
    private int cyuushayakuShohouId;

    public CyuushayakuShohouTouyozikanSubPK() {
    }

    public CyuushayakuShohouTouyozikanSubPK(int autoId, int cyuushayakuShohouId) {
        this.autoId = autoId;
        this.cyuushayakuShohouId = cyuushayakuShohouId;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getCyuushayakuShohouId() {
        return cyuushayakuShohouId;
    }

    public void setCyuushayakuShohouId(int cyuushayakuShohouId) {
        this.cyuushayakuShohouId = cyuushayakuShohouId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Plain sum of the two parts: keys (1, 2) and (2, 1) both hash to 3 yet stay unequal, and
        // large values wrap around in int arithmetic without error.
        hash += autoId;
        hash += cyuushayakuShohouId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CyuushayakuShohouTouyozikanSubPK)) {
            return false;
        }
        CyuushayakuShohouTouyozikanSubPK other = (CyuushayakuShohouTouyozikanSubPK) object;
        // Both parts must match for equality; order of the checks does not matter since either
        // mismatch returns false.
        if (this.autoId != other.autoId) {
            return false;
        }
        if (this.cyuushayakuShohouId != other.cyuushayakuShohouId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSubPK[autoId=" + autoId + ", cyuushayakuShohouId=" + cyuushayakuShohouId + "]";
    }
    
}
