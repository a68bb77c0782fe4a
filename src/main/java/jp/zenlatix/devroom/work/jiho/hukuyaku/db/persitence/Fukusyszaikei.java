/*
 * Maps the FUKUSYSZAIKEI table, keyed by a caller-assigned string CODE with a text column INJIYOU
 * and an integer column KIRIAGE. Named queries return all rows or those matching one column
 * exactly. Identity for equals, hashCode and toString rests on code alone.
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
@Table(name = "FUKUSYSZAIKEI")
@NamedQueries({
    @NamedQuery(name = "Fukusyszaikei.findAll", query = "SELECT f FROM Fukusyszaikei f"),
    @NamedQuery(name = "Fukusyszaikei.findByCode", query = "SELECT f FROM Fukusyszaikei f WHERE f.code = :code"),
    @NamedQuery(name = "Fukusyszaikei.findByInjiyou", query = "SELECT f FROM Fukusyszaikei f WHERE f.injiyou = :injiyou"),
    @NamedQuery(name = "Fukusyszaikei.findByKiriage", query = "SELECT f FROM Fukusyszaikei f WHERE f.kiriage = :kiriage")})
public class Fukusyszaikei implements Serializable {

    private static final long serialVersionUID = 1L;
    // Assigned by the caller rather than generated, so code must be set before persisting;
    // optional=false marks the column as required.
    @Id
    @Basic(optional = false)
    @Column(name = "CODE")
    private String code;
    @Column(name = "INJIYOU")
    private String injiyou;
    // Integer so a NULL KIRIAGE reads back as null; findByKiriage uses plain JPQL equality, which
    // never matches rows where the column is NULL.
    @Column(name = "KIRIAGE")
    private Integer kiriage;

    public Fukusyszaikei() {
    }

    public Fukusyszaikei(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInjiyou() {
        return injiyou;
    }

    public void setInjiyou(String injiyou) {
        this.injiyou = injiyou;
    }

    public Integer getKiriage() {
        return kiriage;
    }

    public void setKiriage(Integer kiriage) {
        this.kiriage = kiriage;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0; otherwise String.hashCode, so equal codes always produce the
        // same hash.
        hash += (code != null ? code.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Fukusyszaikei)) {
            return false;
        }
        Fukusyszaikei other = (Fukusyszaikei) object;
        // A null code equals only another null code; injiyou and kiriage play no part in the
        // comparison.
        if ((this.code == null && other.code != null) || (this.code != null && !this.code.equals(other.code))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the code, so two instances with the same code but different INJIYOU or
        // KIRIAGE print identically.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei[code=" + code + "]";
    }

}
