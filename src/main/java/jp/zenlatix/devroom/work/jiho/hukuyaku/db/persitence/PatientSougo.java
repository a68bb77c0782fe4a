/*
 * Maps rows of the PATIENT_SOUGO table to an entity keyed by the string yakkaCd, with two further
 * text columns, sougoSayou and kusuriName. The named queries look rows up by exact match on any
 * one of the three fields, and identity, hashing and the string form depend on yakkaCd alone, so
 * the table holds at most one row per code.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "PATIENT_SOUGO")
@NamedQueries({
    @NamedQuery(name = "PatientSougo.findAll", query = "SELECT p FROM PatientSougo p"),
    @NamedQuery(name = "PatientSougo.findByYakkaCd", query = "SELECT p FROM PatientSougo p WHERE p.yakkaCd = :yakkaCd"),
    @NamedQuery(name = "PatientSougo.findBySougoSayou", query = "SELECT p FROM PatientSougo p WHERE p.sougoSayou = :sougoSayou"),
    @NamedQuery(name = "PatientSougo.findByKusuriName", query = "SELECT p FROM PatientSougo p WHERE p.kusuriName = :kusuriName")})
public class PatientSougo implements Serializable {
    private static final long serialVersionUID = 1L;
    // String primary key supplied by the caller; optional = false means it has to be non-null when
    // persisted. PrescriptionInputSub also has a YAKKA_CD column, but no association between the
    // two is mapped here.
    @Id
    @Basic(optional = false)
    @Column(name = "YAKKA_CD")
    private String yakkaCd;
    @Column(name = "SOUGO_SAYOU")
    private String sougoSayou;
    @Column(name = "KUSURI_NAME")
    private String kusuriName;

    public PatientSougo() {
    }

    public PatientSougo(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public String getSougoSayou() {
        return sougoSayou;
    }

    public void setSougoSayou(String sougoSayou) {
        this.sougoSayou = sougoSayou;
    }

    public String getKusuriName() {
        return kusuriName;
    }

    public void setKusuriName(String kusuriName) {
        this.kusuriName = kusuriName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // String.hashCode depends on every character, so codes that differ only in case hash
        // differently, just as equals treats them as different.
        hash += (yakkaCd != null ? yakkaCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PatientSougo)) {
            return false;
        }
        PatientSougo other = (PatientSougo) object;
        // Compares codes with String.equals, which is exact and case-sensitive; when both codes
        // are null the check falls through and the two count as equal.
        if ((this.yakkaCd == null && other.yakkaCd != null) || (this.yakkaCd != null && !this.yakkaCd.equals(other.yakkaCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo[yakkaCd=" + yakkaCd + "]";
    }
    
}
