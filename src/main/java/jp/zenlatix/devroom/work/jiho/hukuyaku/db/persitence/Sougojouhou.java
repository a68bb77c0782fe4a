/*
 * Maps rows of the SOUGOJOUHOU table to a JPA entity with a database-generated key and three text
 * columns. Named JPQL queries select rows by exact match on any one of these fields. equals,
 * hashCode and toString rest on autoId alone, so two instances with the same key count as one row
 * even if their text differs.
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
 * JPA Entity for Table SOUGOJOUHOU
 * 
 */
@Entity
@Table(name = "SOUGOJOUHOU")
@NamedQueries({ @NamedQuery(name = "Sougojouhou.findAll", query = "SELECT s FROM Sougojouhou s"),
        @NamedQuery(name = "Sougojouhou.findByAutoId", query = "SELECT s FROM Sougojouhou s WHERE s.autoId = :autoId"),
        @NamedQuery(name = "Sougojouhou.findByIppanNamea", query = "SELECT s FROM Sougojouhou s WHERE s.ippanNamea = :ippanNamea"),
        @NamedQuery(name = "Sougojouhou.findByTaishouyakuShokuhin", query = "SELECT s FROM Sougojouhou s WHERE s.taishouyakuShokuhin = :taishouyakuShokuhin"),
        @NamedQuery(name = "Sougojouhou.findByShousaiInfo", query = "SELECT s FROM Sougojouhou s WHERE s.shousaiInfo = :shousaiInfo") })
public class Sougojouhou implements Serializable {
    // Serialization version for this Serializable entity; changing it makes previously serialized
    // instances unreadable.
    private static final long serialVersionUID = 1L;
    // Key assigned by the database's identity column on insert; it is null on a new instance until
    // the row has been written.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    // Text columns with no length or nullability declared here. The findBy queries compare them
    // with JPQL equality, not a pattern match, so a search needs the whole stored value.
    @Column(name = "IPPAN_NAMEA")
    private String ippanNamea;
    @Column(name = "TAISHOUYAKU_SHOKUHIN")
    private String taishouyakuShokuhin;
    @Column(name = "SHOUSAI_INFO")
    private String shousaiInfo;

    public Sougojouhou() {
    }

    // Creates an instance carrying only its key, with every text field left null.
    public Sougojouhou(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getIppanNamea() {
        return ippanNamea;
    }

    public void setIppanNamea(String ippanNamea) {
        this.ippanNamea = ippanNamea;
    }

    public String getTaishouyakuShokuhin() {
        return taishouyakuShokuhin;
    }

    public void setTaishouyakuShokuhin(String taishouyakuShokuhin) {
        this.taishouyakuShokuhin = taishouyakuShokuhin;
    }

    public String getShousaiInfo() {
        return shousaiInfo;
    }

    public void setShousaiInfo(String shousaiInfo) {
        this.shousaiInfo = shousaiInfo;
    }

    // Starts at 0 and adds the key's hash: a null key gives 0, and key 7 gives 7.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += autoId != null ? autoId.hashCode() : 0;
        return hash;
    }

    // Treats any two instances with the same autoId as equal, including two whose keys are both
    // null; any other class, and null, is rejected by the instanceof test before the cast.
    @Override
    public boolean equals(Object object) {
        // Check types
        if (!(object instanceof Sougojouhou)) {
            return false;
        }
        Sougojouhou other = (Sougojouhou) object;
        if (autoId == null && other.autoId != null) {
            return false;
        }
        if (this.autoId != null && !this.autoId.equals(other.autoId)) {
            return false;
        }
        return true;
    }

    // Prints the class name and key only, leaving the text columns out.
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sougojouhou[autoId=" + autoId + "]";
    }

}
