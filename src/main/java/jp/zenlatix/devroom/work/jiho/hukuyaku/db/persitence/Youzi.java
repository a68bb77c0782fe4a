/*
 * JPA entity for a YOUZI row, keyed by the embedded YouziPK (AUTO_ID plus YOUHOU_CODE) and
 * carrying BIG_CODE and MID_CODE integers. The named queries reach the key columns through the
 * youziPK path and the other columns directly. equals and hashCode delegate entirely to the key
 * object, so two instances with equal keys are equal whatever their codes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "YOUZI")
@NamedQueries({
        @NamedQuery(name = "Youzi.findAll", query = "SELECT y FROM Youzi y"),
        @NamedQuery(name = "Youzi.findByAutoId", query = "SELECT y FROM Youzi y WHERE y.youziPK.autoId = :autoId"),
        @NamedQuery(name = "Youzi.findByYouhouCode", query = "SELECT y FROM Youzi y WHERE y.youziPK.youhouCode = :youhouCode"),
        @NamedQuery(name = "Youzi.findByBigCode", query = "SELECT y FROM Youzi y WHERE y.bigCode = :bigCode"),
        @NamedQuery(name = "Youzi.findByMidCode", query = "SELECT y FROM Youzi y WHERE y.midCode = :midCode") })
public class Youzi implements Serializable {
    private static final long serialVersionUID = 1L;
    // Replacing this object through setYouziPK changes the identity that equals and hashCode use.
    @EmbeddedId
    protected YouziPK youziPK;
    // Integer rather than int, so an SQL NULL in BIG_CODE or MID_CODE stays null instead of
    // becoming 0.
    @Column(name = "BIG_CODE")
    private Integer bigCode;
    @Column(name = "MID_CODE")
    private Integer midCode;

    public Youzi() {
    }

    public Youzi(YouziPK youziPK) {
        this.youziPK = youziPK;
    }

    // Builds a fresh key from both parts. autoId is a primitive here, so it cannot be left null.
    public Youzi(int autoId, String youhouCode) {
        this.youziPK = new YouziPK(autoId, youhouCode);
    }

    public YouziPK getYouziPK() {
        return youziPK;
    }

    public void setYouziPK(YouziPK youziPK) {
        this.youziPK = youziPK;
    }

    public Integer getBigCode() {
        return bigCode;
    }

    public void setBigCode(Integer bigCode) {
        this.bigCode = bigCode;
    }

    public Integer getMidCode() {
        return midCode;
    }

    public void setMidCode(Integer midCode) {
        this.midCode = midCode;
    }

    // Delegates to YouziPK.hashCode, or gives 0 when there is no key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (youziPK != null ? youziPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Youzi)) {
            return false;
        }
        Youzi other = (Youzi) object;
        // A null key equals only another null key; otherwise YouziPK.equals compares autoId and
        // youhouCode.
        if ((this.youziPK == null && other.youziPK != null) || (this.youziPK != null && !this.youziPK.equals(other.youziPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi[youziPK=" + youziPK + "]";
    }

}
