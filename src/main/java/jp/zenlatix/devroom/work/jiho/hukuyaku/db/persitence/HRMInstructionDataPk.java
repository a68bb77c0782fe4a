/*
 * Embeddable composite key for HRMInstructionData, covering seven columns from YAKKA_CD through
 * SORT_KEY. Every field is part of the key, including the instruction's sort order, so two rows
 * that differ only in sort_key are separate records. Most fields start with fixed defaults, while
 * yakka_cd and sort_key start as null and must be set before the row is saved. Equality, hashing
 * and cloning all cover every field, so a key should not be changed while it sits in a hash-based
 * collection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * エンティティHRMInstructionData用のプライマリーキークラス。
 */
@Embeddable
public class HRMInstructionDataPk implements Serializable {

    /**
     * No default: stays null until the entity's setYakkaCd is called.
     */
    @Basic(optional = false)
    @Column(name = "YAKKA_CD")
    private String yakka_cd;
    /**
     * Defaults to 1, the same value as HRMInstructionData.IS_USER.
     */
    @Basic(optional = false)
    @Column(name = "IS_USER")
    private Integer is_user = 1;
    /**
     * Defaults to an empty string rather than null, so equals and hashCode treat a new key as ""
     * here (String hash 0).
     */
    @Basic(optional = false)
    @Column(name = "ID_SHINRYOU")
    private String id_shinryou = "";
    /**
     * Defaults to 1; sex and gan below default to 0.
     */
    @Basic(optional = false)
    @Column(name = "AGE")
    private Integer age = 1;
    @Basic(optional = false)
    @Column(name = "SEX")
    private Integer sex = 0;
    @Basic(optional = false)
    @Column(name = "GAN")
    private Integer gan = 0;
    /**
     * No default, so an unset sort order leaves this key field null.
     */
    @Basic(optional = false)
    @Column(name = "SORT_KEY")
    private Integer sort_key;

    /**
     * コンストラクタ。
     */
    public HRMInstructionDataPk() {
    }

    public String getYakkaCd() {
        return yakka_cd;
    }

    public void setYakkaCd(String yakka_cd) {
        this.yakka_cd = yakka_cd;
    }

    public Integer getIsUser() {
        return is_user;
    }

    public void setIsUser(Integer is_user) {
        this.is_user = is_user;
    }

    public String getIdShinryou() {
        return id_shinryou;
    }

    public void setIdShinryou(String id_shinryou) {
        this.id_shinryou = id_shinryou;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getGan() {
        return gan;
    }

    public void setGan(Integer gan) {
        this.gan = gan;
    }

    public Integer getSortKey() {
        return sort_key;
    }

    public void setSortKey(Integer sort_key) {
        this.sort_key = sort_key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HRMInstructionDataPk other = (HRMInstructionDataPk) obj;
        // A null yakka_cd matches only another null one.
        if ((this.yakka_cd == null) ? (other.yakka_cd != null) : !this.yakka_cd.equals(other.yakka_cd)) {
            return false;
        }
        // Each Integer field is compared the same way. The reference test covers both-null and
        // same-box cases, and equals covers separate boxes with the same value.
        if (this.is_user != other.is_user && (this.is_user == null || !this.is_user.equals(other.is_user))) {
            return false;
        }
        if ((this.id_shinryou == null) ? (other.id_shinryou != null) : !this.id_shinryou.equals(other.id_shinryou)) {
            return false;
        }
        if (this.age != other.age && (this.age == null || !this.age.equals(other.age))) {
            return false;
        }
        if (this.sex != other.sex && (this.sex == null || !this.sex.equals(other.sex))) {
            return false;
        }
        if (this.gan != other.gan && (this.gan == null || !this.gan.equals(other.gan))) {
            return false;
        }
        if (this.sort_key != other.sort_key && (this.sort_key == null || !this.sort_key.equals(other.sort_key))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // For a new key, the fields in order are null, 1, "", 1, 0, 0, null. The steps are 119,
        // 2024, 34408, 584937, 9943929, 169046793. The last step, 17 * 169046793, wraps past int
        // range to -1421171815, which is harmless for hashing.
        hash = 17 * hash + (this.yakka_cd != null ? this.yakka_cd.hashCode() : 0);
        hash = 17 * hash + (this.is_user != null ? this.is_user.hashCode() : 0);
        hash = 17 * hash + (this.id_shinryou != null ? this.id_shinryou.hashCode() : 0);
        hash = 17 * hash + (this.age != null ? this.age.hashCode() : 0);
        hash = 17 * hash + (this.sex != null ? this.sex.hashCode() : 0);
        hash = 17 * hash + (this.gan != null ? this.gan.hashCode() : 0);
        hash = 17 * hash + (this.sort_key != null ? this.sort_key.hashCode() : 0);
        return hash;
    }

    @Override
    public HRMInstructionDataPk clone() {
        // Copies all seven fields; each is an immutable String or Integer, so the copy shares no
        // mutable state.
        final HRMInstructionDataPk object = new HRMInstructionDataPk();
        object.yakka_cd = this.yakka_cd;
        object.is_user = this.is_user;
        object.id_shinryou = this.id_shinryou;
        object.age = this.age;
        object.sex = this.sex;
        object.gan = this.gan;
        object.sort_key = this.sort_key;
        return object;
    }

    @Override
    public String toString() {
        // Lists every key field in declaration order.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionDataPk[yakka_cd=" + yakka_cd + ", is_user=" + is_user + ", id_shinryou=" + id_shinryou + ", age=" + age + ", sex=" + sex + ", gan=" + gan + ", sort_key=" + sort_key + "]";
    }
}
