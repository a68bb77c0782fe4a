/*
 * Holds the two non-optional columns CODE1 and CODE2 that together form the primary key of
 * SOUGOSAYOU_USER. It is embedded in that entity instead of being mapped to a table of its own.
 * equals and hashCode use both codes so keys compare by value.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * JPA Entity for Table SOUGOSAYOU_USER / Embedded used for Primary Key
 * 
 */
@Embeddable
public class SougosayouUserPK implements Serializable {

    /**
     * Marked non-optional for the persistence provider, but the constructor and setter accept null
     * without checking.
     */
    @Basic(optional = false)
    @Column(name = "CODE1")
    private String code1;
    @Basic(optional = false)
    @Column(name = "CODE2")
    private String code2;

    public SougosayouUserPK() {
    }

    public SougosayouUserPK(String code1, String code2) {
        this.code1 = code1;
        this.code2 = code2;
    }

    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    /**
     * Adds the two string hashes, so swapped codes hash alike: ("A","B") and ("B","A") both give
     * "A".hashCode() + "B".hashCode(). equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += code1 != null ? code1.hashCode() : 0;
        hash += code2 != null ? code2.hashCode() : 0;
        return hash;
    }

    /**
     * Compares code1 and then code2, where null matches only null; both must match for the keys to
     * be equal.
     */
    @Override
    public boolean equals(Object object) {
        // Check types
        if (!(object instanceof SougosayouUserPK)) {
            return false;
        }
        SougosayouUserPK other = (SougosayouUserPK) object;
        if (code1 == null && other.code1 != null) {
            return false;
        }
        if (code1 != null && !code1.equals(other.code1)) {
            return false;
        }
        if (code2 == null && other.code2 != null) {
            return false;
        }
        if (code2 != null && !code2.equals(other.code2)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK[code1=" + code1 + ", code2="
                + code2 + "]";
    }

}
