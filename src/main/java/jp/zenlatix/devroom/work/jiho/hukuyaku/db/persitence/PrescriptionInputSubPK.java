/*
 * Holds the two-part primary key of PrescriptionInputSub as an embeddable value, with equality and
 * hashing built from hukuyakuId and subNo together.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PrescriptionInputSubPK implements Serializable {
    /**
     * Primitive int, so an unset part reads as 0 rather than null.
     */
    @Basic(optional = false)
    @Column(name = "HUKUYAKU_ID")
    private int hukuyakuId;
    @Basic(optional = false)
    @Column(name = "SUB_NO")
    private int subNo;

    public PrescriptionInputSubPK() {
    }

    public PrescriptionInputSubPK(int hukuyakuId, int subNo) {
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
        // Adds the two parts, wrapping on int overflow; keys (3, 5) and (5, 3) both hash to 8, and
        // equals still tells them apart by comparing each field on its own.
        int hash = 0;
        hash += hukuyakuId;
        hash += subNo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PrescriptionInputSubPK)) {
            return false;
        }
        PrescriptionInputSubPK other = (PrescriptionInputSubPK) object;
        // Both parts must match; a key that differs in either part stands for a different row.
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
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSubPK[hukuyakuId=" + hukuyakuId + ", subNo=" + subNo + "]";
    }
    
}
