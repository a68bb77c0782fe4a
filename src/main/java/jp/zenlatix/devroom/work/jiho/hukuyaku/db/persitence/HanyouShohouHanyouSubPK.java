/*
 * Composite primary key embedded in HanyouShohouHanyouSub, made of two required int columns,
 * AUTO_ID and HANYOU_SHOHOU_ID. Two keys are equal only when both ids match, and the entity's own
 * equals and hashCode delegate to this class.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class HanyouShohouHanyouSubPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private int autoId;

    @Basic(optional = false)
    @Column(name = "HANYOU_SHOHOU_ID")
    private int hanyouShohouId;

    /**
     * Used by JPA; both ids stay 0 until set.
     */
    public HanyouShohouHanyouSubPK() {
    }

    public HanyouShohouHanyouSubPK(int autoId, int hanyouShohouId) {
        this.autoId = autoId;
        this.hanyouShohouId = hanyouShohouId;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getHanyouShohouId() {
        return hanyouShohouId;
    }

    public void setHanyouShohouId(int hanyouShohouId) {
        this.hanyouShohouId = hanyouShohouId;
    }

    @Override
    public int hashCode() {
        // Sums the two ids, so swapped pairs such as (1, 2) and (2, 1) share hash 3 yet stay
        // unequal in equals; an int sum that overflows simply wraps.
        int hash = 0;
        hash += autoId;
        hash += hanyouShohouId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HanyouShohouHanyouSubPK)) {
            return false;
        }
        HanyouShohouHanyouSubPK other = (HanyouShohouHanyouSubPK) object;
        if (this.autoId != other.autoId) {
            return false;
        }
        if (this.hanyouShohouId != other.hanyouShohouId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK[autoId=" + autoId + ", hanyouShohouId=" + hanyouShohouId + "]";
    }

}
