/*
 * Maps the FUKUSAYOU table as a code-to-text lookup, keyed by the string FUKUSAYOU_CD with one
 * free-text FUKUSAYOU column. Named queries load all rows or match exactly on either column.
 * Equality and hashing use only the code, so two instances with the same code are equal even if
 * their text differs.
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

/**
 * 副作用
 */
@Entity
@Table(name = "FUKUSAYOU")
@NamedQueries({
    @NamedQuery(name = "Fukusayou.findAll", query = "SELECT f FROM Fukusayou f"),
    @NamedQuery(name = "Fukusayou.findByFukusayouCd", query = "SELECT f FROM Fukusayou f WHERE f.fukusayouCd = :fukusayouCd"),
    @NamedQuery(name = "Fukusayou.findByFukusayou", query = "SELECT f FROM Fukusayou f WHERE f.fukusayou = :fukusayou")})
public class Fukusayou implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so the caller must supply fukusayouCd before persisting;
    // optional=false marks the column as required.
    @Id
    @Basic(optional = false)
    @Column(name = "FUKUSAYOU_CD")
    private String fukusayouCd;
    @Column(name = "FUKUSAYOU")
    private String fukusayou;

    public Fukusayou() {
    }

    public Fukusayou(String fukusayouCd) {
        this.fukusayouCd = fukusayouCd;
    }

    public String getFukusayouCd() {
        return fukusayouCd;
    }

    public void setFukusayouCd(String fukusayouCd) {
        this.fukusayouCd = fukusayouCd;
    }

    public String getFukusayou() {
        return fukusayou;
    }

    public void setFukusayou(String fukusayou) {
        this.fukusayou = fukusayou;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses String.hashCode of the code, or 0 when the code is null, consistent with equals
        // below.
        hash += (fukusayouCd != null ? fukusayouCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Fukusayou)) {
            return false;
        }
        Fukusayou other = (Fukusayou) object;
        // String comparison is exact and case-sensitive, so codes differing only in case or
        // trailing spaces are distinct entities; two null codes count as equal.
        if ((this.fukusayouCd == null && other.fukusayouCd != null) || (this.fukusayouCd != null && !this.fukusayouCd.equals(other.fukusayouCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the code, not the FUKUSAYOU text.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusayou[fukusayouCd=" + fukusayouCd + "]";
    }
    
}
