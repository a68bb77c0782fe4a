/*
 * Maps TOUYAKU_CALENDAR_MEMO_SUB, where each MEMO text is keyed by a patient code and a calendar
 * day together, through the embedded TouyakuCalendarMemoSubPK. Queries reach the key parts through
 * the paths touyakuCalendarMemoSubPK.patientCd and touyakuCalendarMemoSubPK.date, so one patient
 * can hold one memo per day. The entity hands equality and hashing to the key object. The class
 * maps no association to TouyakuCalendar, even though both use a PATIENT_CD column.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "TOUYAKU_CALENDAR_MEMO_SUB")
@NamedQueries({
    // findByPatientCd can return many rows, one per day, because patientCd is only half of the
    // key. In the same way, findByDate returns every patient's memo for that day.
    @NamedQuery(name = "TouyakuCalendarMemoSub.findAll", query = "SELECT t FROM TouyakuCalendarMemoSub t")
    , @NamedQuery(name = "TouyakuCalendarMemoSub.findByPatientCd", query = "SELECT t FROM TouyakuCalendarMemoSub t WHERE t.touyakuCalendarMemoSubPK.patientCd = :patientCd")
    , @NamedQuery(name = "TouyakuCalendarMemoSub.findByDate", query = "SELECT t FROM TouyakuCalendarMemoSub t WHERE t.touyakuCalendarMemoSubPK.date = :date")
    , @NamedQuery(name = "TouyakuCalendarMemoSub.findByMemo", query = "SELECT t FROM TouyakuCalendarMemoSub t WHERE t.memo = :memo")})
public class TouyakuCalendarMemoSub implements Serializable {

    private static final long serialVersionUID = 1L;
    // This key object is the entity's whole identity, so it must be set, through a constructor or
    // the setter, before persisting.
    @EmbeddedId
    protected TouyakuCalendarMemoSubPK touyakuCalendarMemoSubPK;
    @Column(name = "MEMO")
    private String memo;

    public TouyakuCalendarMemoSub() {
    }

    public TouyakuCalendarMemoSub(TouyakuCalendarMemoSubPK touyakuCalendarMemoSubPK) {
        this.touyakuCalendarMemoSubPK = touyakuCalendarMemoSubPK;
    }

    // Builds the key from its two parts; the Date reference is stored as passed, not copied.
    public TouyakuCalendarMemoSub(int patientCd, Date date) {
        this.touyakuCalendarMemoSubPK = new TouyakuCalendarMemoSubPK(patientCd, date);
    }

    public TouyakuCalendarMemoSubPK getTouyakuCalendarMemoSubPK() {
        return touyakuCalendarMemoSubPK;
    }

    public void setTouyakuCalendarMemoSubPK(TouyakuCalendarMemoSubPK touyakuCalendarMemoSubPK) {
        this.touyakuCalendarMemoSubPK = touyakuCalendarMemoSubPK;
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
        // Uses the key's hash, which is itself the sum of patientCd and the date's hash.
        hash += (touyakuCalendarMemoSubPK != null ? touyakuCalendarMemoSubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TouyakuCalendarMemoSub)) {
            return false;
        }
        TouyakuCalendarMemoSub other = (TouyakuCalendarMemoSub) object;
        if ((this.touyakuCalendarMemoSubPK == null && other.touyakuCalendarMemoSubPK != null) || (this.touyakuCalendarMemoSubPK != null && !this.touyakuCalendarMemoSubPK.equals(other.touyakuCalendarMemoSubPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub[touyakuCalendarMemoSubPK=" + touyakuCalendarMemoSubPK + "]";
    }

}
