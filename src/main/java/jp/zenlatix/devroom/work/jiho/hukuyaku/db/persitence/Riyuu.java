/*
 * Maps the RIYUU table to a JPA entity keyed by the string column KUMI_CD. Named queries fetch all
 * rows or the rows matching one value of either column, and equality and hashing use only kumiCd.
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
 * name : RIYUU<br>
 * 禁忌理由
 */
@Entity
@Table(name = "RIYUU")
@NamedQueries({
    @NamedQuery(name = "Riyuu.findAll", query = "SELECT r FROM Riyuu r"),
    @NamedQuery(name = "Riyuu.findByKumiCd", query = "SELECT r FROM Riyuu r WHERE r.kumiCd = :kumiCd"),
    @NamedQuery(name = "Riyuu.findByKinkiRiyuu", query = "SELECT r FROM Riyuu r WHERE r.kinkiRiyuu = :kinkiRiyuu")})
public class Riyuu implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no @GeneratedValue here, so the caller must set kumiCd before persisting.
    // optional=false marks the key as required.
    @Id
    @Basic(optional = false)
    @Column(name = "KUMI_CD")
    private String kumiCd;
    @Column(name = "KINKI_RIYUU")
    private String kinkiRiyuu;

    public Riyuu() {
    }

    // Builds a key-only instance whose kinkiRiyuu stays null until set. equals already treats it
    // as the row with that key.
    public Riyuu(String kumiCd) {
        this.kumiCd = kumiCd;
    }

    public String getKumiCd() {
        return kumiCd;
    }

    public void setKumiCd(String kumiCd) {
        this.kumiCd = kumiCd;
    }

    public String getKinkiRiyuu() {
        return kinkiRiyuu;
    }

    public void setKinkiRiyuu(String kinkiRiyuu) {
        this.kinkiRiyuu = kinkiRiyuu;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // String.hashCode of the key, e.g. "A" gives 65. This agrees with equals, which also reads
        // only kumiCd.
        hash += (kumiCd != null ? kumiCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Riyuu)) {
            return false;
        }
        Riyuu other = (Riyuu) object;
        // Null keys on both sides count as equal, and an instance of a subclass passes the
        // instanceof check above.
        if ((this.kumiCd == null && other.kumiCd != null) || (this.kumiCd != null && !this.kumiCd.equals(other.kumiCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, e.g. ...Riyuu[kumiCd=null] before the key is set.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu[kumiCd=" + kumiCd + "]";
    }
    
}
