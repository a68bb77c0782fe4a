/*
 * Holds the two-part primary key, HUKUYAKU_ID and SUB_NO, that HukuyakuSub embeds. equals and
 * hashCode use both ints, and compareTo orders first by hukuyakuId, then by subNo.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class HukuyakuSubPK implements Serializable,Comparable {
    @Basic(optional = false)
    @Column(name = "HUKUYAKU_ID")
    private int hukuyakuId;
    @Basic(optional = false)
    @Column(name = "SUB_NO")
    private int subNo;

    public HukuyakuSubPK() {
    }

    public HukuyakuSubPK(int hukuyakuId, int subNo) {
        this.hukuyakuId = hukuyakuId;
        this.subNo = subNo;
    }

    public int getHukuyakuId() {
        return hukuyakuId;
    }

    public void setHukuyakuId(int hukuyakuId) {
        this.hukuyakuId = hukuyakuId;
    }

    public int getSubNo() {
        return subNo;
    }

    public void setSubNo(int subNo) {
        this.subNo = subNo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Summing means swapped pairs collide: (1, 2) and (2, 1) both hash to 3, and equals still
        // tells them apart.
        hash += hukuyakuId;
        hash += subNo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HukuyakuSubPK)) {
            return false;
        }
        HukuyakuSubPK other = (HukuyakuSubPK) object;
        if (this.hukuyakuId != other.hukuyakuId) {
            return false;
        }
        if (this.subNo != other.subNo) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK[hukuyakuId=" + hukuyakuId + ", subNo=" + subNo + "]";
    }

	public int compareTo(Object o) {
		if(!(o instanceof HukuyakuSubPK)) {
			// Non-key objects, null included, give -1.
			return -1;
		}
		if(this.equals(o)) {
			return 0;
		}
		Integer i1 = hukuyakuId;
		Integer i2= ((HukuyakuSubPK)o).hukuyakuId;
		if(i1 == null) {
			i1 = 0;
		}
		if(i2 == null) {
			i2 = 0;
		}
		// Different ids decide the order, so (1, 9) comes before (2, 0); only equal ids fall
		// through to the subNo comparison.
		if(!i1.equals(i2)) {
			return i1.compareTo(i2);
		}else {
			i1 = subNo;
			i2 = ((HukuyakuSubPK)o).subNo;
			if(i1 == null) {
				i1 = 0;
			}
			if(i2 == null) {
				i2 = 0;
			}

			return i1.compareTo(i2);
		}

	}

}
