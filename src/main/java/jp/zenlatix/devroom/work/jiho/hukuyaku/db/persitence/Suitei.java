/*
 * Maps rows of the SUITEI table, keyed by an embedded SuiteiPK built from an int autoId and a
 * String yakkaCd, plus two text columns. Named queries reach the key parts through suiteiPK.autoId
 * and suiteiPK.yakkaCd. equals, hashCode and toString rest on the key object alone.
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
 * JPA Entity for Table SUITEI
 * 
 */
@Entity
@Table(name = "SUITEI")
@NamedQueries({ @NamedQuery(name = "Suitei.findAll", query = "SELECT s FROM Suitei s"),
        @NamedQuery(name = "Suitei.findByAutoId", query = "SELECT s FROM Suitei s WHERE s.suiteiPK.autoId = :autoId"),
        @NamedQuery(name = "Suitei.findByYakkaCd", query = "SELECT s FROM Suitei s WHERE s.suiteiPK.yakkaCd = :yakkaCd"),
        @NamedQuery(name = "Suitei.findByByoumei", query = "SELECT s FROM Suitei s WHERE s.byoumei = :byoumei"),
        @NamedQuery(name = "Suitei.findByTensuu", query = "SELECT s FROM Suitei s WHERE s.tensuu = :tensuu") })
public class Suitei implements Serializable {
    private static final long serialVersionUID = 1L;
    // Composite key stored by reference as given; it is protected rather than private.
    @EmbeddedId
    protected SuiteiPK suiteiPK;
    @Column(name = "BYOUMEI")
    private String byoumei;
    // Kept as a String, so findByTensuu must be given text, for example "10" rather than the
    // number 10.
    @Column(name = "TENSUU")
    private String tensuu;

    public Suitei() {
    }

    public Suitei(SuiteiPK suiteiPK) {
        this.suiteiPK = suiteiPK;
    }

    // Builds a new key from its two parts, e.g. (1, "X") yields a key with autoId 1 and yakkaCd
    // "X".
    public Suitei(int autoId, String yakkaCd) {
        this.suiteiPK = new SuiteiPK(autoId, yakkaCd);
    }

    public SuiteiPK getSuiteiPK() {
        return suiteiPK;
    }

    public void setSuiteiPK(SuiteiPK suiteiPK) {
        this.suiteiPK = suiteiPK;
    }

    public String getByoumei() {
        return byoumei;
    }

    public void setByoumei(String byoumei) {
        this.byoumei = byoumei;
    }

    public String getTensuu() {
        return tensuu;
    }

    public void setTensuu(String tensuu) {
        this.tensuu = tensuu;
    }

    // Takes the key object's hash, or 0 when no key is set.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += suiteiPK != null ? suiteiPK.hashCode() : 0;
        return hash;
    }

    // Equal when both keys are null or when the key objects are equal; the byoumei and tensuu
    // columns play no part.
    @Override
    public boolean equals(Object object) {
        // Check types
        if (!(object instanceof Suitei)) {
            return false;
        }
        Suitei other = (Suitei) object;
        if (suiteiPK == null && other.suiteiPK != null) {
            return false;
        }
        if (this.suiteiPK != null && !this.suiteiPK.equals(other.suiteiPK)) {
            return false;
        }
        return true;
    }

    // Embeds the key's toString output after the class name.
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Suitei[suiteiPK=" + suiteiPK + "]";
    }

}
