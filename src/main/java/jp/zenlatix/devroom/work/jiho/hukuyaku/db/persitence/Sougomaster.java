/*
 * Maps rows of the SOUGOMASTER table to a JPA entity with a database-generated key, three string
 * columns and one integer column. Named JPQL queries look rows up by exact match on any single
 * field, and each query's parameter must have the type of the field it compares. Equality and
 * hashing use autoId only, in the same way as the other entities in this package.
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
 * JPA Entity for Table SOUGOMASTER
 * 
 */
@Entity
@Table(name = "SOUGOMASTER")
@NamedQueries({ @NamedQuery(name = "Sougomaster.findAll", query = "SELECT s FROM Sougomaster s"),
        @NamedQuery(name = "Sougomaster.findByAutoId", query = "SELECT s FROM Sougomaster s WHERE s.autoId = :autoId"),
        @NamedQuery(name = "Sougomaster.findByYakubutuCd", query = "SELECT s FROM Sougomaster s WHERE s.yakubutuCd = :yakubutuCd"),
        @NamedQuery(name = "Sougomaster.findBySougoCd", query = "SELECT s FROM Sougomaster s WHERE s.sougoCd = :sougoCd"),
        @NamedQuery(name = "Sougomaster.findByIppanNamec", query = "SELECT s FROM Sougomaster s WHERE s.ippanNamec = :ippanNamec"),
        @NamedQuery(name = "Sougomaster.findByKumiCd", query = "SELECT s FROM Sougomaster s WHERE s.kumiCd = :kumiCd") })
public class Sougomaster implements Serializable {
    private static final long serialVersionUID = 1L;
    // Generated by the database's identity column, so it is null until the instance has been
    // inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    // Held as strings, so findByYakubutuCd and findBySougoCd must be given String parameters; a
    // value stored as "001" is only found by the text "001".
    @Column(name = "YAKUBUTU_CD")
    private String yakubutuCd;
    @Column(name = "SOUGO_CD")
    private String sougoCd;
    @Column(name = "IPPAN_NAMEC")
    private String ippanNamec;
    // Unlike the code and name columns, this one is an Integer, so findByKumiCd needs an Integer
    // parameter rather than text.
    @Column(name = "KUMI_CD")
    private Integer kumiCd;

    public Sougomaster() {
    }

    // Sets only the key, leaving the code and name fields null.
    public Sougomaster(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getYakubutuCd() {
        return yakubutuCd;
    }

    public void setYakubutuCd(String yakubutuCd) {
        this.yakubutuCd = yakubutuCd;
    }

    public String getSougoCd() {
        return sougoCd;
    }

    public void setSougoCd(String sougoCd) {
        this.sougoCd = sougoCd;
    }

    public String getIppanNamec() {
        return ippanNamec;
    }

    public void setIppanNamec(String ippanNamec) {
        this.ippanNamec = ippanNamec;
    }

    public Integer getKumiCd() {
        return kumiCd;
    }

    public void setKumiCd(Integer kumiCd) {
        this.kumiCd = kumiCd;
    }

    // Returns 0 for a null key and otherwise the key's own hash, e.g. 15 for autoId 15, matching
    // the rule equals uses.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += autoId != null ? autoId.hashCode() : 0;
        return hash;
    }

    // Equal when both keys are null or both hold the same value; the other four columns are
    // ignored, so two instances with key 3 but different codes are equal.
    @Override
    public boolean equals(Object object) {
        // Check types
        if (!(object instanceof Sougomaster)) {
            return false;
        }
        Sougomaster other = (Sougomaster) object;
        if (autoId == null && other.autoId != null) {
            return false;
        }
        if (this.autoId != null && !this.autoId.equals(other.autoId)) {
            return false;
        }
        return true;
    }

    // Prints the class name and key only.
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sougomaster[autoId=" + autoId + "]";
    }

}
