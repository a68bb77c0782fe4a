/*
 * Holds a two-column key, AUTO_ID and YAKKA_CD, as an embeddable value that JPA can place inside
 * an owning entity. Identity is based on value: equals compares both columns and hashCode sums
 * their hashes. Keys built separately from the same pair therefore match, both in hash collections
 * and in the persistence context.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SuiteiPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private int autoId;
    @Basic(optional = false)
    @Column(name = "YAKKA_CD")
    private String yakkaCd;

    public SuiteiPK() {
    }

    public SuiteiPK(int autoId, String yakkaCd) {
        this.autoId = autoId;
        this.yakkaCd = yakkaCd;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    /**
     * Adds the two parts. For example, autoId 3 with yakkaCd "A" (hash 65) gives 68, and a null
     * yakkaCd adds 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += autoId;
        hash += (yakkaCd != null ? yakkaCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SuiteiPK)) {
            return false;
        }
        SuiteiPK other = (SuiteiPK) object;
        // autoId is a primitive that holds 0 after the no-argument constructor, so it is compared
        // by value with !=.
        if (this.autoId != other.autoId) {
            return false;
        }
        if ((this.yakkaCd == null && other.yakkaCd != null) || (this.yakkaCd != null && !this.yakkaCd.equals(other.yakkaCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SuiteiPK[autoId=" + autoId + ", yakkaCd=" + yakkaCd + "]";
    }

}
