/*
 * Holds the two int parts of the composite key, autoId and patientCd, that is embedded in
 * Yakurekibo1ShohouSub. equals compares both fields and hashCode adds them, giving the value
 * semantics JPA needs for an embedded id.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 薬歴簿 処方副情報の複合主キー.
 * 
 */
@Embeddable
public class Yakurekibo1ShohouSubPK implements Serializable {

    /**
     * Both fields are primitive ints, so the no-argument constructor leaves them at 0 and they are
     * never null.
     */
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private int autoId;

    @Basic(optional = false)
    @Column(name = "PATIENT_CD")
    private int patientCd;

    public Yakurekibo1ShohouSubPK() {
    }

    public Yakurekibo1ShohouSubPK(int autoId, int patientCd) {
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

    @Override
    public int hashCode() {
        int hash = 0;
        // This is a plain sum, so (1, 2) and (2, 1) both hash to 3 while being unequal, and large
        // values wrap around in int arithmetic without error.
        hash += autoId;
        hash += patientCd;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Yakurekibo1ShohouSubPK)) {
            return false;
        }
        Yakurekibo1ShohouSubPK other = (Yakurekibo1ShohouSubPK) object;
        if (this.autoId != other.autoId) {
            return false;
        }
        if (this.patientCd != other.patientCd) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSubPK[autoId="
            + autoId + ", patientCd=" + patientCd + "]";
    }

}
