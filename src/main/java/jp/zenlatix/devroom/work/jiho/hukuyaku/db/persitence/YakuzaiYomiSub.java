/*
 * JPA entity for one YAKUZAI_YOMI_SUB row, holding a database-generated AUTO_ID and a YOMI string.
 * Its named queries load all rows or filter by either column. equals and hashCode rest solely on
 * autoId, so two instances with the same id are equal whatever their yomi values.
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
@Table(name = "YAKUZAI_YOMI_SUB")
@NamedQueries({
    @NamedQuery(name = "YakuzaiYomiSub.findAll", query = "SELECT y FROM YakuzaiYomiSub y"),
    @NamedQuery(name = "YakuzaiYomiSub.findByAutoId", query = "SELECT y FROM YakuzaiYomiSub y WHERE y.autoId = :autoId"),
    @NamedQuery(name = "YakuzaiYomiSub.findByYomi", query = "SELECT y FROM YakuzaiYomiSub y WHERE y.yomi = :yomi")})
public class YakuzaiYomiSub implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns autoId when the row is inserted; the Integer
    // type lets it stay null until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    @Column(name = "YOMI")
    private String yomi;

    public YakuzaiYomiSub() {
    }

    public YakuzaiYomiSub(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getYomi() {
        return yomi;
    }

    public void setYomi(String yomi) {
        this.yomi = yomi;
    }

    // The hash is autoId's hash, or 0 while autoId is null, which keeps it consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof YakuzaiYomiSub)) {
            return false;
        }
        YakuzaiYomiSub other = (YakuzaiYomiSub) object;
        // Two instances that both have a null autoId compare equal. A null argument fails the
        // instanceof test and gives false.
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YakuzaiYomiSub[autoId=" + autoId + "]";
    }

}
