/*
 * Maps one row of the YAKKA_FUKU table, pairing a yakkaCd string with a fukusayouCd string under
 * an integer key that the database generates. The named queries give lookups by each column.
 * equals and hashCode rest on autoId alone, so two instances holding the same code pair but
 * different ids are distinct.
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
 * 薬価コードと副作用コードの対応エンティティ.
 * 
 */
@Entity
@Table(name = "YAKKA_FUKU")
@NamedQueries({
    // Callers must bind parameters under the exact names used here, such as
    // setParameter("yakkaCd", ...). findByYakkaCd and findByFukusayouCd may return several rows,
    // since neither column is marked unique.
    @NamedQuery(name = "YakkaFuku.findAll", query = "SELECT y FROM YakkaFuku y"),
    @NamedQuery(name = "YakkaFuku.findByAutoId", query = "SELECT y FROM YakkaFuku y WHERE y.autoId = :autoId"),
    @NamedQuery(name = "YakkaFuku.findByYakkaCd", query = "SELECT y FROM YakkaFuku y WHERE y.yakkaCd = :yakkaCd"),
    @NamedQuery(name = "YakkaFuku.findByFukusayouCd", query = "SELECT y FROM YakkaFuku y WHERE y.fukusayouCd = :fukusayouCd")})
public class YakkaFuku implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns AUTO_ID on insert, so autoId stays null on a new instance
    // until that insert is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    @Column(name = "YAKKA_CD")
    private String yakkaCd;
    @Column(name = "FUKUSAYOU_CD")
    private String fukusayouCd;

    public YakkaFuku() {
    }

    public YakkaFuku(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public String getFukusayouCd() {
        return fukusayouCd;
    }

    public void setFukusayouCd(String fukusayouCd) {
        this.fukusayouCd = fukusayouCd;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 before the id is assigned and the Integer's hash after, so the value
        // changes across persist.
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof YakkaFuku)) {
            return false;
        }
        YakkaFuku other = (YakkaFuku) object;
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YakkaFuku[autoId=" + autoId + "]";
    }

}
