/*
 * Maps the FUKU_JIKAKU table, each row pairing a fukusayouCd with a jikakuCd under a
 * database-generated AUTO_ID key. The named queries fetch all rows or filter by the key or by
 * either code; no uniqueness rule is declared on the code columns, so a code filter may return
 * several rows. Identity for equals and hashCode comes from autoId alone.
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
@Table(name = "FUKU_JIKAKU")
@NamedQueries({
    @NamedQuery(name = "FukuJikaku.findAll", query = "SELECT f FROM FukuJikaku f"),
    @NamedQuery(name = "FukuJikaku.findByAutoId", query = "SELECT f FROM FukuJikaku f WHERE f.autoId = :autoId"),
    @NamedQuery(name = "FukuJikaku.findByFukusayouCd", query = "SELECT f FROM FukuJikaku f WHERE f.fukusayouCd = :fukusayouCd"),
    @NamedQuery(name = "FukuJikaku.findByJikakuCd", query = "SELECT f FROM FukuJikaku f WHERE f.jikakuCd = :jikakuCd")})
public class FukuJikaku implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY means the database assigns AUTO_ID on insert, so autoId is null on a new instance
    // until the insert runs.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    @Column(name = "FUKUSAYOU_CD")
    private String fukusayouCd;
    @Column(name = "JIKAKU_CD")
    private String jikakuCd;

    public FukuJikaku() {
    }

    // Sets only the id; both code columns stay null.
    public FukuJikaku(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getFukusayouCd() {
        return fukusayouCd;
    }

    public void setFukusayouCd(String fukusayouCd) {
        this.fukusayouCd = fukusayouCd;
    }

    public String getJikakuCd() {
        return jikakuCd;
    }

    public void setJikakuCd(String jikakuCd) {
        this.jikakuCd = jikakuCd;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash follows autoId, so it is 0 before the generated value arrives and changes
        // afterward; an instance kept in a hashed set across the insert stays filed under the old
        // hash.
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FukuJikaku)) {
            return false;
        }
        FukuJikaku other = (FukuJikaku) object;
        // Two instances that both have a null autoId count as equal, so unsaved rows cannot be
        // told apart here; otherwise Integer.equals compares the values.
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.FukuJikaku[autoId=" + autoId + "]";
    }
    
}
