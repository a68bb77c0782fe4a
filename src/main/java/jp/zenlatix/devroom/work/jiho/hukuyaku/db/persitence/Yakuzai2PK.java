/*
 * Holds the five columns that together identify a Yakuzai2 row, embedded into the YAKUZAI2 table:
 * two String codes and three ints. All five are non-optional in the mapping, yet the Strings can
 * still be null in memory, as after the no-argument constructor, and hashCode and equals treat two
 * nulls as matching. The ints stay 0 until set. Hashing and equality draw on the same five fields,
 * keeping the two consistent.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 服薬指導用医薬品情報 Ver2
 * の複合主キー
 */
@Embeddable
public class Yakuzai2PK implements Serializable {

    /**
     * YAKKA_CD薬価コード VARCHAR
     * this.getYakkaCd(), this.setYakkaCd(String)
     */
    @Basic(optional = false)
    @Column(name = "YAKKA_CD")
    private String yakkaCd;

    /**
     * SHINRYOUCODE VARCHAR
     * this.getShinryoucode(), this.setShinryoucode(String)
     */
    @Basic(optional = false)
    @Column(name = "SHINRYOUCODE")
    private String shinryoucode;

    /**
     * 年齢 AGE INT
     * this.getAge(), this.setAge(int)
     */
    @Basic(optional = false)
    @Column(name = "AGE")
    private int age;

    /**
     * 性別 SEX int
     * this.getSex(), this.setSex(int)
     */
    @Basic(optional = false)
    @Column(name = "SEX")
    private int sex;

    /**
     * GAN int
     * this.getGan(), this.setGan(int)
     */
    @Basic(optional = false)
    @Column(name = "GAN")
    private int gan;

    /**
     * コンストラクタ
     */
    public Yakuzai2PK() {
    }

    /**
     * コンストラクタ
     * @param yakkaCd
     * @param shinryoucode
     * @param age
     * @param sex
     * @param gan
     */
    public Yakuzai2PK(String yakkaCd, String shinryoucode, int age, int sex, int gan) {
        // Stores the two Strings by reference; Strings are immutable, so this cannot later change
        // the key.
        this.yakkaCd = yakkaCd;
        this.shinryoucode = shinryoucode;
        this.age = age;
        this.sex = sex;
        this.gan = gan;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public String getShinryoucode() {
        return shinryoucode;
    }

    public void setShinryoucode(String shinryoucode) {
        this.shinryoucode = shinryoucode;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGan() {
        return gan;
    }

    public void setGan(int gan) {
        this.gan = gan;
    }

    /**
     * ハッシュコード
     * 詳しくは {@link Object#hashCode()}
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // A null String adds 0. For example, yakkaCd null, shinryoucode null, age 20, sex 1 and
        // gan 0 give a hash of 21. The int additions wrap silently on overflow.
        hash += (yakkaCd != null ? yakkaCd.hashCode() : 0);
        hash += (shinryoucode != null ? shinryoucode.hashCode() : 0);
        hash += age;
        hash += sex;
        hash += gan;
        return hash;
    }

    /**
     * 等価
     * 詳しくは {@link Object#equals(Object)}
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Yakuzai2PK)) {
            return false;
        }
        Yakuzai2PK other = (Yakuzai2PK) object;
        // A null yakkaCd matches only another null. A non-null one uses String.equals, so case and
        // trailing spaces count.
        if ((this.yakkaCd == null && other.yakkaCd != null) || (this.yakkaCd != null && !this.yakkaCd.equals(other.yakkaCd))) {
            return false;
        }
        // shinryoucode follows the same null-matching rule as yakkaCd.
        if ((this.shinryoucode == null && other.shinryoucode != null) || (this.shinryoucode != null && !this.shinryoucode.equals(other.shinryoucode))) {
            return false;
        }
        // The three ints are compared last, and any mismatch returns false.
        if (this.age != other.age) {
            return false;
        }
        if (this.sex != other.sex) {
            return false;
        }
        if (this.gan != other.gan) {
            return false;
        }
        return true;
    }

    /**
     * Stringの取得
     * 詳しくは {@link Object#toString()}
     */
    @Override
    public String toString() {
        // Lists all five key parts in declaration order, printing null for an unset String.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK[yakkaCd=" + yakkaCd + ", shinryoucode=" + shinryoucode + ", age=" + age + ", sex=" + sex + ", gan=" + gan + "]";
    }

}
