/*
 * Maps TOUYAKU_CALENDAR, one row per patientCd, holding optional SIGN and MEMO text. Its named
 * queries list all rows or match one column exactly. patientCd is the only key and the only field
 * that equals, hashCode and toString read.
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
@Table(name = "TOUYAKU_CALENDAR")
@NamedQueries({
    // Each query binds a parameter named after its field. findByPatientCd returns at most one row,
    // because patientCd is the primary key.
    @NamedQuery(name = "TouyakuCalendar.findAll", query = "SELECT t FROM TouyakuCalendar t")
    , @NamedQuery(name = "TouyakuCalendar.findByPatientCd", query = "SELECT t FROM TouyakuCalendar t WHERE t.patientCd = :patientCd")
    , @NamedQuery(name = "TouyakuCalendar.findBySign", query = "SELECT t FROM TouyakuCalendar t WHERE t.sign = :sign")
    , @NamedQuery(name = "TouyakuCalendar.findByMemo", query = "SELECT t FROM TouyakuCalendar t WHERE t.memo = :memo")})
public class TouyakuCalendar implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is assigned by the caller, not generated, so it must be set before persisting, and
    // no two rows can share a patientCd.
    @Id
    @Basic(optional = false)
    @Column(name = "PATIENT_CD")
    private Integer patientCd;
    @Column(name = "SIGN")
    private String sign;
    @Column(name = "MEMO")
    private String memo;

    public TouyakuCalendar() {
    }

    // Sets only the key; sign and memo stay null.
    public TouyakuCalendar(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public Integer getPatientCd() {
        return patientCd;
    }

    public void setPatientCd(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the patientCd value itself: patient code 1005 gives 1005, and an unset code
        // gives 0.
        hash += (patientCd != null ? patientCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TouyakuCalendar)) {
            return false;
        }
        TouyakuCalendar other = (TouyakuCalendar) object;
        // Two instances match when their codes are both null or are equal, whatever sign and memo
        // hold.
        if ((this.patientCd == null && other.patientCd != null) || (this.patientCd != null && !this.patientCd.equals(other.patientCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendar[patientCd=" + patientCd + "]";
    }

}
