/*
 * JPA entity for the CALENDAR_HYOUKI table, holding a database-generated integer key plus seq and
 * hyouki. Its named queries either load every row or match exactly one column by equality. equals
 * and hashCode use only autoId, so two instances with the same key compare equal whatever their
 * other fields hold.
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
 *
 * カレンダーのパターン種類
 *
 */
@Entity
@Table(name = "CALENDAR_HYOUKI")
@NamedQueries({
	@NamedQuery(name = "CalendarHyouki.findAll", query = "SELECT c FROM CalendarHyouki c")
    , @NamedQuery(name = "CalendarHyouki.findByAutoId", query = "SELECT c FROM CalendarHyouki c WHERE c.autoId = :autoId")
    , @NamedQuery(name = "CalendarHyouki.findBySeq", query = "SELECT c FROM CalendarHyouki c WHERE c.seq = :seq")
    , @NamedQuery(name = "CalendarHyouki.findByHyouki", query = "SELECT c FROM CalendarHyouki c WHERE c.hyouki = :hyouki")
    })
public class CalendarHyouki implements Serializable {
	private static final long serialVersionUID = 1L;
	// The database fills this identity column on insert, so a new instance keeps a null autoId
	// until it is persisted and flushed.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
    @Column(name = "AUTO_ID")
	private Integer autoId;
	@Column(name = "SEQ")
	private Integer seq;
	@Column(name = "HYOUKI")
	private String hyouki;

	public CalendarHyouki() {
	}

	// Builds an instance that carries only the key; seq and hyouki stay null.
	public CalendarHyouki(Integer autoId) {
		this.autoId = autoId;
	}

	public Integer getAutoId() {
		return autoId;
	}

	public void setAutoId(Integer autoId) {
		this.autoId = autoId;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getHyouki() {
		return hyouki;
	}

	public void setHyouki(String hyouki) {
		this.hyouki = hyouki;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null key hashes to 0; otherwise the result is the Integer's hash, which equals its int
		// value, so autoId 7 gives 7.
		hash += (autoId != null ? autoId.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CalendarHyouki)) {
			return false;
		}
		CalendarHyouki other = (CalendarHyouki) object;
		// A null key never equals a non-null one, but two instances whose keys are both null count
		// as equal.
		if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CalendarHyouki[autoId=" + autoId + "]";
	}

}
