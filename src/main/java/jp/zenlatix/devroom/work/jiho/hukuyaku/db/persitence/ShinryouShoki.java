/*
 * JPA entity for the SHINRYOU_SHOKI table, holding CODE, NAME and NAME_ENG strings under a
 * database-generated AUTO_ID. Named queries fetch all rows or match any single column exactly.
 * equals and hashCode compare only autoId and not code, so two rows that share a CODE remain
 * distinct objects.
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
@Table(name = "SHINRYOU_SHOKI")
@NamedQueries({
    @NamedQuery(name = "ShinryouShoki.findAll", query = "SELECT s FROM ShinryouShoki s"),
    @NamedQuery(name = "ShinryouShoki.findByAutoId", query = "SELECT s FROM ShinryouShoki s WHERE s.autoId = :autoId"),
    @NamedQuery(name = "ShinryouShoki.findByCode", query = "SELECT s FROM ShinryouShoki s WHERE s.code = :code"),
    @NamedQuery(name = "ShinryouShoki.findByName", query = "SELECT s FROM ShinryouShoki s WHERE s.name = :name"),
    @NamedQuery(name = "ShinryouShoki.findByNameEng", query = "SELECT s FROM ShinryouShoki s WHERE s.nameEng = :nameEng")})
public class ShinryouShoki implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns AUTO_ID through an identity column when the row is inserted, so the
    // field is null on new instances.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    @Column(name = "CODE")
    private String code;
    @Column(name = "NAME")
    private String name;
    @Column(name = "NAME_ENG")
    private String nameEng;

    // JPA requires this constructor to build instances when it loads rows.
    public ShinryouShoki() {
    }

    public ShinryouShoki(Integer autoId) {
        this.autoId = autoId;
    }

    public Integer getAutoId() {
        return autoId;
    }

    public void setAutoId(Integer autoId) {
        this.autoId = autoId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null autoId hashes to 0, and a persisted entity's hash is its id value. For example,
        // autoId 42 gives 42.
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShinryouShoki)) {
            return false;
        }
        ShinryouShoki other = (ShinryouShoki) object;
        // Two instances with a null autoId compare equal, so a set holds only one ShinryouShoki
        // that has no id yet.
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, and code and the names are left out.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.ShinryouShoki[autoId=" + autoId + "]";
    }
}
