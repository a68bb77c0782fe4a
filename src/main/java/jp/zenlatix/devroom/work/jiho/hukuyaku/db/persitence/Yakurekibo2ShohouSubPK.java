/*
 * Holds the two int columns that together identify a Yakurekibo2ShohouSub row, embedded into that
 * entity's table rather than mapped as a table of its own. Both are non-optional primitives, so a
 * key made by the no-argument constructor carries 0 and 0 until set. Equality and hashing both use
 * the two values, keeping them consistent for JPA identity and hash collections.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 薬歴データ処方データ内容  Ver2
 * の複合主キー
 */
@Embeddable
public class Yakurekibo2ShohouSubPK implements Serializable {

    /** 
     * AUTO_ID  INT
     * this.getAutoId(), this.setAutoId(int), this.autoId
     */
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private int autoId;

    /** 
     * PATIENT_CD  INT
     * this.getPatientCd(), this.setPatientCd(int), this.patientCd
     */
    @Basic(optional = false)
    @Column(name = "PATIENT_CD")
    private int patientCd;

    /**
     * コンストラクタ
     */
    public Yakurekibo2ShohouSubPK() {
    }

    /**
     * コンストラクタ
     * @param autoId
     * @param patientCd
     */
    public Yakurekibo2ShohouSubPK(int autoId, int patientCd) {
        this.autoId = autoId;
        this.patientCd = patientCd;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getPatientCd() {
        return patientCd;
    }

    public void setPatientCd(int patientCd) {
        this.patientCd = patientCd;
    }

    /**
     * ハッシュコード
     * 詳しくは {@link Object#hashCode()}
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // Plain sum of the two ints, which wraps silently on overflow. For example, autoId 3 with
        // patientCd 5 gives 8, and so does 5 with 3; equals then tells those keys apart.
        hash += autoId;
        hash += patientCd;
        return hash;
    }

    /**
     * 等価
     * 詳しくは {@link Object#equals(Object)}
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Yakurekibo2ShohouSubPK)) {
            return false;
        }
        Yakurekibo2ShohouSubPK other = (Yakurekibo2ShohouSubPK) object;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.autoId != other.autoId) {
            return false;
        }
        if (this.patientCd != other.patientCd) {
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
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSubPK[autoId=" + autoId + ", patientCd=" + patientCd + "]";
    }

}
