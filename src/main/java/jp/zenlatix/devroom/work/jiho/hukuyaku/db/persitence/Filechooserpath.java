/*
 * JPA entity for the FILECHOOSERPATH table, pairing an Integer ID key with one CHOOSERPATH string.
 * Named queries list all rows or match the ID or the path exactly. Equality and hashing use only
 * id.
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
@Table(name = "FILECHOOSERPATH")
@NamedQueries({
    @NamedQuery(name = "Filechooserpath.findAll", query = "SELECT f FROM Filechooserpath f"),
    @NamedQuery(name = "Filechooserpath.findById", query = "SELECT f FROM Filechooserpath f WHERE f.id = :id"),
    @NamedQuery(name = "Filechooserpath.findByChooserpath", query = "SELECT f FROM Filechooserpath f WHERE f.chooserpath = :chooserpath")})
public class Filechooserpath implements Serializable {

    private static final long serialVersionUID = 1L;
    // The ID has no generator, so callers supply it before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    @Column(name = "CHOOSERPATH")
    private String chooserpath;

    public Filechooserpath() {
    }

    // Sets only the key, and chooserpath stays null until it is set.
    public Filechooserpath(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChooserpath() {
        return chooserpath;
    }

    public void setChooserpath(String chooserpath) {
        this.chooserpath = chooserpath;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id contributes 0, so every instance without an id shares hash 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Filechooserpath)) {
            return false;
        }
        Filechooserpath other = (Filechooserpath) object;
        // Two instances with null ids are equal. Otherwise Integer.equals compares values, so
        // separate Integer objects holding the same number still match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath[id=" + id + "]";
    }
}
