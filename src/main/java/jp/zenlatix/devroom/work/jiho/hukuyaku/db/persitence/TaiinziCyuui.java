/*
 * Maps rows of TAIINZI_CYUUI, each holding a database-generated AUTO_ID and one optional EXAMPLE
 * text. It declares named queries that select all rows or filter by either column. Identity,
 * hashing and toString use only autoId, so the EXAMPLE value plays no part in equality.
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
@Table(name = "TAIINZI_CYUUI")
@NamedQueries({
    // Each filter is an equality match on a bound parameter. Binding null to :example finds no
    // rows, because an SQL comparison with NULL is never true.
    @NamedQuery(name = "TaiinziCyuui.findAll", query = "SELECT t FROM TaiinziCyuui t")
    , @NamedQuery(name = "TaiinziCyuui.findByAutoId", query = "SELECT t FROM TaiinziCyuui t WHERE t.autoId = :autoId")
    , @NamedQuery(name = "TaiinziCyuui.findByExample", query = "SELECT t FROM TaiinziCyuui t WHERE t.example = :example")})
public class TaiinziCyuui implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves autoId null until the insert runs; after that, the provider fills
    // it in from the value the database assigned.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    @Column(name = "EXAMPLE")
    private String example;

    public TaiinziCyuui() {
    }

    public TaiinziCyuui(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0; otherwise the result is the Integer's own hash, which is its
        // value, so id 12 gives 12.
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TaiinziCyuui)) {
            return false;
        }
        TaiinziCyuui other = (TaiinziCyuui) object;
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui[autoId=" + autoId + "]";
    }

}
