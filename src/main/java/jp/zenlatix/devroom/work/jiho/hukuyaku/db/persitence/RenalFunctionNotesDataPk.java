/*
 * Embeddable value class that holds six column values, a drug-price code plus five integer and
 * string fields, which together identify one row of an owning entity. Its equality, hash and copy
 * methods each work over all six fields, so two instances with matching values count as the same
 * key.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The fields map to columns of the entity that embeds this class, and Serializable is required of
 * a JPA embedded identifier class.
 */
@Embeddable
public class RenalFunctionNotesDataPk implements Serializable {

    @Basic(optional = false)
    @Column(name = "YAKKA_CD")
    private String yakka_cd;

    /**
     * Every field except yakka_cd starts with a default value, so a freshly built key has only
     * yakka_cd left null.
     */
    @Basic(optional = false)
    @Column(name = "IS_USER")
    private Integer is_user = 1;

    @Basic(optional = false)
    @Column(name = "ID_SHINRYOU")
    private String id_shinryou = "";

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
     * JPA needs a public no-argument constructor to build keys while loading rows.
     */
    public RenalFunctionNotesDataPk() {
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
    
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Because this compares runtime classes, an instance of a subclass never equals an
        // instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RenalFunctionNotesDataPk other = (RenalFunctionNotesDataPk) obj;
        if ((this.yakka_cd == null) ? (other.yakka_cd != null) : !this.yakka_cd.equals(other.yakka_cd)) {
            return false;
        }
        // A reference check comes first, so a shared instance or two nulls pass at once. Two
        // distinct Integer objects that both hold 1000 fail the reference check, but equals then
        // finds them equal and the method does not return false.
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
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals and counts a null field as 0, so keys that are equal
        // always hash alike.
        int hash = 7;
        hash = 29 * hash + (this.yakka_cd != null ? this.yakka_cd.hashCode() : 0);
        hash = 29 * hash + (this.is_user != null ? this.is_user.hashCode() : 0);
        hash = 29 * hash + (this.id_shinryou != null ? this.id_shinryou.hashCode() : 0);
        hash = 29 * hash + (this.age != null ? this.age.hashCode() : 0);
        hash = 29 * hash + (this.sex != null ? this.sex.hashCode() : 0);
        hash = 29 * hash + (this.gan != null ? this.gan.hashCode() : 0);
        return hash;
    }

    @Override
    public RenalFunctionNotesDataPk clone() {
        // Copies each field directly instead of calling super.clone, so the class does not need
        // Cloneable. The copy is independent because String and Integer cannot be changed.
        RenalFunctionNotesDataPk object = new RenalFunctionNotesDataPk();

        object.yakka_cd = this.yakka_cd;
        object.is_user = this.is_user;
        object.id_shinryou = this.id_shinryou;
        object.age = this.age;
        object.sex = this.sex;
        object.gan = this.gan;

        return object;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData[yakka_cd=" + yakka_cd + ", is_user=" + is_user + ", id_shinryou=" + id_shinryou + ", age=" + age + ", sex=" + sex + ", gan=" + gan + "]";
    }

}
