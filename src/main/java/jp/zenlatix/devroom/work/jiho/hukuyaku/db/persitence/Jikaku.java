/*
 * JPA entity for the JIKAKU table, a string JIKAKU_CD key paired with a JIKAKUSYOUJOU text column.
 * Named queries list all rows or match either column exactly. Only jikakuCd decides equals and
 * hashCode.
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
@Table(name = "JIKAKU")
@NamedQueries({
    @NamedQuery(name = "Jikaku.findAll", query = "SELECT j FROM Jikaku j"),
    @NamedQuery(name = "Jikaku.findByJikakuCd", query = "SELECT j FROM Jikaku j WHERE j.jikakuCd = :jikakuCd"),
    @NamedQuery(name = "Jikaku.findByJikakusyoujou", query = "SELECT j FROM Jikaku j WHERE j.jikakusyoujou = :jikakusyoujou")})
public class Jikaku implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is a string the caller supplies, and it is not generated.
    @Id
    @Basic(optional = false)
    @Column(name = "JIKAKU_CD")
    private String jikakuCd;
    @Column(name = "JIKAKUSYOUJOU")
    private String jikakusyoujou;

    // JPA builds instances through this no-argument constructor before it fills the fields.
    public Jikaku() {
    }

    public Jikaku(String jikakuCd) {
        this.jikakuCd = jikakuCd;
    }

    public String getJikakuCd() {
        return jikakuCd;
    }

    public void setJikakuCd(String jikakuCd) {
        this.jikakuCd = jikakuCd;
    }

    public String getJikakusyoujou() {
        return jikakusyoujou;
    }

    public void setJikakusyoujou(String jikakusyoujou) {
        this.jikakusyoujou = jikakusyoujou;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // String.hashCode depends only on content, so equal codes give equal hashes, and a null
        // code gives 0.
        hash += (jikakuCd != null ? jikakuCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Jikaku)) {
            return false;
        }
        Jikaku other = (Jikaku) object;
        // This follows the null handling of hashCode: two null codes are equal, but one null code
        // is not equal to a set one.
        if ((this.jikakuCd == null && other.jikakuCd != null) || (this.jikakuCd != null && !this.jikakuCd.equals(other.jikakuCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, not the symptom text.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Jikaku[jikakuCd=" + jikakuCd + "]";
    }
}
