/*
 * Maps rows of the SORT table to a JPA entity: each persistent field is bound to one column, the
 * database generates the key, and the named JPQL queries on the class select rows by exact match
 * on any one field. Equality, hashing and the string form all depend on autoId alone, so the other
 * columns never affect whether two instances are treated as the same row.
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
 * JPA Entity for Table SORT
 * 
 */
@Entity
@Table(name = "SORT")
@NamedQueries({ @NamedQuery(name = "Sort.findAll", query = "SELECT s FROM Sort s"),
        @NamedQuery(name = "Sort.findByAutoId", query = "SELECT s FROM Sort s WHERE s.autoId = :autoId"),
        @NamedQuery(name = "Sort.findByDlgid", query = "SELECT s FROM Sort s WHERE s.dlgid = :dlgid"),
        @NamedQuery(name = "Sort.findBySeq", query = "SELECT s FROM Sort s WHERE s.seq = :seq"),
        @NamedQuery(name = "Sort.findByIndex", query = "SELECT s FROM Sort s WHERE s.index = :index"),
        @NamedQuery(name = "Sort.findByName", query = "SELECT s FROM Sort s WHERE s.name = :name"),
        @NamedQuery(name = "Sort.findByIsuse", query = "SELECT s FROM Sort s WHERE s.isuse = :isuse"),
        @NamedQuery(name = "Sort.findByIsascend", query = "SELECT s FROM Sort s WHERE s.isascend = :isascend"),
        @NamedQuery(name = "Sort.findByEnable", query = "SELECT s FROM Sort s WHERE s.enable = :enable") })
public class Sort implements Serializable {
    // Version marker for Java serialization, which applies because the class implements
    // Serializable; keep it unchanged while the serialized form stays compatible.
    private static final long serialVersionUID = 1L;
    // Primary key filled by the database's identity column when the row is inserted, so it stays
    // null on a new instance until the provider has written the row.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    // Plain nullable column. The named queries refer to fields by their Java names rather than
    // column names, so renaming this or any other field means editing the matching JPQL string as
    // well.
    @Column(name = "DLGID")
    private Integer dlgid;
    @Column(name = "SEQ")
    private Integer seq;
    @Column(name = "INDEX")
    private Integer index;
    @Column(name = "NAME")
    private String name;
    @Column(name = "ISUSE")
    private Integer isuse;
    @Column(name = "ISASCEND")
    private Integer isascend;
    @Column(name = "ENABLE")
    private Integer enable;

    public Sort() {
    }

    // Builds an instance with only the key set, for example to stand for an existing row; every
    // other field stays null.
    public Sort(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getDlgid() {
        return dlgid;
    }

    public void setDlgid(Integer dlgid) {
        this.dlgid = dlgid;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsuse() {
        return isuse;
    }

    public void setIsuse(Integer isuse) {
        this.isuse = isuse;
    }

    public Integer getIsascend() {
        return isascend;
    }

    public void setIsascend(Integer isascend) {
        this.isascend = isascend;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    // Hashes only the key, in step with equals: an unsaved instance with a null autoId hashes to
    // 0, and autoId 42 hashes to 42 because an Integer hashes to its own value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += autoId != null ? autoId.hashCode() : 0;
        return hash;
    }

    // Compares only autoId. Two instances whose autoId are both null compare equal, while one with
    // autoId 5 never equals one with null or 6, whatever their other fields hold; null and other
    // classes fail the instanceof test.
    @Override
    public boolean equals(Object object) {
        // Check types
        if (!(object instanceof Sort)) {
            return false;
        }
        Sort other = (Sort) object;
        if (autoId == null && other.autoId != null) {
            return false;
        }
        if (this.autoId != null && !this.autoId.equals(other.autoId)) {
            return false;
        }
        return true;
    }

    // Shows the fully qualified class name and the key only, so logged instances never print the
    // other columns.
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort[autoId=" + autoId + "]";
    }

}
