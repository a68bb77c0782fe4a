/*
 * Maps one row of the CYUUSHAYAKU_SHOHOU_TOUYOZIKAN_SUB table as a JPA entity whose identity is
 * the two-column key held in the embedded CyuushayakuShohouTouyozikanSubPK, with RP, GENE_NO and
 * TOUYOZIKAN carried as plain nullable fields. The named queries load all rows or filter on a
 * single column. Equality and hashing depend only on the embedded key, so two instances with the
 * same key values are equal whatever their other columns hold.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 注射薬_処方_投与時間帯_サブテーブル
 */
@Entity
@Table(name = "CYUUSHAYAKU_SHOHOU_TOUYOZIKAN_SUB")
@NamedQueries({
    // Each query binds one named parameter; the two key filters walk through
    // cyuushayakuShohouTouyozikanSubPK because the key fields live in the embedded object, and
    // findByCyuushayakuShohouId can return several rows since autoId is the other half of the key.
    @NamedQuery(name = "CyuushayakuShohouTouyozikanSub.findAll", query = "SELECT c FROM CyuushayakuShohouTouyozikanSub c"),
    @NamedQuery(name = "CyuushayakuShohouTouyozikanSub.findByAutoId", query = "SELECT c FROM CyuushayakuShohouTouyozikanSub c WHERE c.cyuushayakuShohouTouyozikanSubPK.autoId = :autoId"),
    @NamedQuery(name = "CyuushayakuShohouTouyozikanSub.findByCyuushayakuShohouId", query = "SELECT c FROM CyuushayakuShohouTouyozikanSub c WHERE c.cyuushayakuShohouTouyozikanSubPK.cyuushayakuShohouId = :cyuushayakuShohouId"),
    @NamedQuery(name = "CyuushayakuShohouTouyozikanSub.findByRp", query = "SELECT c FROM CyuushayakuShohouTouyozikanSub c WHERE c.rp = :rp"),
    @NamedQuery(name = "CyuushayakuShohouTouyozikanSub.findByGeneNo", query = "SELECT c FROM CyuushayakuShohouTouyozikanSub c WHERE c.geneNo = :geneNo"),
    @NamedQuery(name = "CyuushayakuShohouTouyozikanSub.findByTouyozikan", query = "SELECT c FROM CyuushayakuShohouTouyozikanSub c WHERE c.touyozikan = :touyozikan")})
public class CyuushayakuShohouTouyozikanSub implements Serializable {

    private static final long serialVersionUID = 1L;
    // The provider fills this from AUTO_ID and CYUUSHAYAKU_SHOHOU_ID; no generator is declared, so
    // the key must be set before the entity is persisted.
    @EmbeddedId
    protected CyuushayakuShohouTouyozikanSubPK cyuushayakuShohouTouyozikanSubPK;
    // Integer rather than int, so a NULL in RP or GENE_NO reads back as null instead of a number.
    @Column(name = "RP")
    private Integer rp;
    @Column(name = "GENE_NO")
    private Integer geneNo;
    @Column(name = "TOUYOZIKAN")
    private String touyozikan;

    public CyuushayakuShohouTouyozikanSub() {
    }

    public CyuushayakuShohouTouyozikanSub(CyuushayakuShohouTouyozikanSubPK cyuushayakuShohouTouyozikanSubPK) {
        this.cyuushayakuShohouTouyozikanSubPK = cyuushayakuShohouTouyozikanSubPK;
    }

    // Builds the key from its two parts; for example (5, 12) gives a key with autoId 5 and
    // cyuushayakuShohouId 12.
    public CyuushayakuShohouTouyozikanSub(int autoId, int cyuushayakuShohouId) {
        this.cyuushayakuShohouTouyozikanSubPK = new CyuushayakuShohouTouyozikanSubPK(autoId, cyuushayakuShohouId);
    }

    public CyuushayakuShohouTouyozikanSubPK getCyuushayakuShohouTouyozikanSubPK() {
        return cyuushayakuShohouTouyozikanSubPK;
    }

    public void setCyuushayakuShohouTouyozikanSubPK(CyuushayakuShohouTouyozikanSubPK cyuushayakuShohouTouyozikanSubPK) {
        this.cyuushayakuShohouTouyozikanSubPK = cyuushayakuShohouTouyozikanSubPK;
    }

    public Integer getRp() {
        return rp;
    }

    public void setRp(Integer rp) {
        this.rp = rp;
    }

    public Integer getGeneNo() {
        return geneNo;
    }

    public void setGeneNo(Integer geneNo) {
        this.geneNo = geneNo;
    }

    public String getTouyozikan() {
        return touyozikan;
    }

    public void setTouyozikan(String touyozikan) {
        this.touyozikan = touyozikan;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key contributes, so changing rp, geneNo or touyozikan leaves the hash
        // unchanged; a null key hashes to 0.
        hash += (cyuushayakuShohouTouyozikanSubPK != null ? cyuushayakuShohouTouyozikanSubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CyuushayakuShohouTouyozikanSub)) {
            return false;
        }
        CyuushayakuShohouTouyozikanSub other = (CyuushayakuShohouTouyozikanSub) object;
        // A null key matches only another null key; a non-null key defers to
        // CyuushayakuShohouTouyozikanSubPK.equals, which compares both int parts and returns false
        // when the other key is null.
        if ((this.cyuushayakuShohouTouyozikanSubPK == null && other.cyuushayakuShohouTouyozikanSubPK != null) || (this.cyuushayakuShohouTouyozikanSubPK != null && !this.cyuushayakuShohouTouyozikanSubPK.equals(other.cyuushayakuShohouTouyozikanSubPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Embeds the key's own toString, so the output carries both class names and both key parts
        // but none of the other columns.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub[cyuushayakuShohouTouyozikanSubPK=" + cyuushayakuShohouTouyozikanSubPK + "]";
    }
    
}
