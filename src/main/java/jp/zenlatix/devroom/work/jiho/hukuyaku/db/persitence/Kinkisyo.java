/*
 * JPA entity for the KINKISYO table, linking a BYOUMEI string to a YAKKA_CD string under a
 * database-generated AUTO_ID. Named queries list all rows or match autoId, byoumei or yakkaCd
 * exactly. equals and hashCode use only autoId. So two rows with the same BYOUMEI and YAKKA_CD but
 * different ids stay distinct, while instances that have no id yet all compare equal.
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

@Entity
@Table(name = "KINKISYO")
@NamedQueries({
    @NamedQuery(name = "Kinkisyo.findAll", query = "SELECT k FROM Kinkisyo k"),
    @NamedQuery(name = "Kinkisyo.findByAutoId", query = "SELECT k FROM Kinkisyo k WHERE k.autoId = :autoId"),
    @NamedQuery(name = "Kinkisyo.findByByoumei", query = "SELECT k FROM Kinkisyo k WHERE k.byoumei = :byoumei"),
    @NamedQuery(name = "Kinkisyo.findByYakkaCd", query = "SELECT k FROM Kinkisyo k WHERE k.yakkaCd = :yakkaCd")})
public class Kinkisyo implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY hands key assignment to the database, so new rows are normally persisted with
    // autoId left null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    @Column(name = "BYOUMEI")
    private String byoumei;
    @Column(name = "YAKKA_CD")
    private String yakkaCd;

    public Kinkisyo() {
    }

    // Sets only the key, and byoumei and yakkaCd stay null.
    public Kinkisyo(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getByoumei() {
        return byoumei;
    }

    public void setByoumei(String byoumei) {
        this.byoumei = byoumei;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null autoId hashes to 0, so the hash changes once the database assigns the id.
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Kinkisyo)) {
            return false;
        }
        Kinkisyo other = (Kinkisyo) object;
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Kinkisyo[autoId=" + autoId + "]";
    }
}
