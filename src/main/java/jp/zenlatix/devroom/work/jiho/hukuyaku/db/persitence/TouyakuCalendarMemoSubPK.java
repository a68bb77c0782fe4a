/*
 * Holds the composite key of TouyakuCalendarMemoSub: a required patient code and a required
 * day-only DATE column. Its equals and hashCode are based on value, so keys built separately from
 * the same parts match.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Embeddable
public class TouyakuCalendarMemoSubPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "PATIENT_CD")
    private int patientCd;
    /**
     * The column stores only a day, but in memory the Date keeps its milliseconds, and Date.equals
     * compares those. For example, 9:00 and 15:00 on the same day give unequal keys.
     */
    @Basic(optional = false)
    @Column(name = "DATE")
    @Temporal(TemporalType.DATE)
    private Date date;

    public TouyakuCalendarMemoSubPK() {
    }

    public TouyakuCalendarMemoSubPK(int patientCd, Date date) {
        this.patientCd = patientCd;
        this.date = date;
    }

    public int getPatientCd() {
        return patientCd;
    }

    public void setPatientCd(int patientCd) {
        this.patientCd = patientCd;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums the parts: patientCd 10 with a null date gives 10. When a date is set, its
        // Date.hashCode, which is derived from the millisecond time, is added.
        hash += patientCd;
        hash += (date != null ? date.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TouyakuCalendarMemoSubPK)) {
            return false;
        }
        TouyakuCalendarMemoSubPK other = (TouyakuCalendarMemoSubPK) object;
        // patientCd is a primitive that holds 0 after the no-argument constructor, so it is
        // compared by value.
        if (this.patientCd != other.patientCd) {
            return false;
        }
        if ((this.date == null && other.date != null) || (this.date != null && !this.date.equals(other.date))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSubPK[patientCd=" + patientCd + ", date=" + date + "]";
    }
}
