/*
 * Maps rows of SOUGOSAYOU_USER, whose primary key is the pair of columns held in an embedded
 * SougosayouUserPK object, with two further plain columns. Named queries reach the key columns
 * through the path sougosayouUserPK.code1 and sougosayouUserPK.code2. equals and hashCode pass on
 * to the key object, so two instances match when their keys match by both codes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * JPA Entity for Table SOUGOSAYOU_USER
 * 
 */
@Entity
@Table(name = "SOUGOSAYOU_USER")
@NamedQueries({ @NamedQuery(name = "SougosayouUser.findAll", query = "SELECT s FROM SougosayouUser s"),
        @NamedQuery(name = "SougosayouUser.findByCode1", query = "SELECT s FROM SougosayouUser s WHERE s.sougosayouUserPK.code1 = :code1"),
        @NamedQuery(name = "SougosayouUser.findByCode2", query = "SELECT s FROM SougosayouUser s WHERE s.sougosayouUserPK.code2 = :code2"),
        @NamedQuery(name = "SougosayouUser.findBySougoCode", query = "SELECT s FROM SougosayouUser s WHERE s.sougoCode = :sougoCode"),
        @NamedQuery(name = "SougosayouUser.findByDummy", query = "SELECT s FROM SougosayouUser s WHERE s.dummy = :dummy") })
public class SougosayouUser implements Serializable {
    private static final long serialVersionUID = 1L;
    // Embedded composite key. It is protected rather than private, and the constructor and setter
    // store the given object by reference.
    @EmbeddedId
    protected SougosayouUserPK sougosayouUserPK;
    @Column(name = "SOUGO_CODE")
    private String sougoCode;
    @Column(name = "DUMMY")
    private Integer dummy;

    public SougosayouUser() {
    }

    // Uses an existing key object as it is, so later changes to that object are seen by this
    // entity.
    public SougosayouUser(SougosayouUserPK sougosayouUserPK) {
        this.sougosayouUserPK = sougosayouUserPK;
    }

    // Builds a new key from the two codes: ("A", "B") yields a key whose code1 is "A" and code2 is
    // "B".
    public SougosayouUser(String code1, String code2) {
        this.sougosayouUserPK = new SougosayouUserPK(code1, code2);
    }

    public SougosayouUserPK getSougosayouUserPK() {
        return sougosayouUserPK;
    }

    public void setSougosayouUserPK(SougosayouUserPK sougosayouUserPK) {
        this.sougosayouUserPK = sougosayouUserPK;
    }

    public String getSougoCode() {
        return sougoCode;
    }

    public void setSougoCode(String sougoCode) {
        this.sougoCode = sougoCode;
    }

    public Integer getDummy() {
        return dummy;
    }

    public void setDummy(Integer dummy) {
        this.dummy = dummy;
    }

    // Uses the key's hash, or 0 when no key is set, so the hash comes from both codes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += sougosayouUserPK != null ? sougosayouUserPK.hashCode() : 0;
        return hash;
    }

    // Equal when both keys are null or the keys are equal by code1 and code2; the code and dummy
    // columns are ignored.
    @Override
    public boolean equals(Object object) {
        // Check types
        if (!(object instanceof SougosayouUser)) {
            return false;
        }
        SougosayouUser other = (SougosayouUser) object;
        if (sougosayouUserPK == null && other.sougosayouUserPK != null) {
            return false;
        }
        if (this.sougosayouUserPK != null && !this.sougosayouUserPK.equals(other.sougosayouUserPK)) {
            return false;
        }
        return true;
    }

    // Embeds the key's own toString output, so the result shows both codes.
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser[sougosayouUserPK="
                + sougosayouUserPK + "]";
    }

}
