/*
 * JPA entity for the CYUUSHA_HANYOU_SHOHOU table, one row per record, keyed by an integer id that
 * the caller assigns. Each named query either loads every row or matches a single column by
 * equality, so text queries such as findByMemo or findByRenrakuJikou need the whole stored string,
 * not a fragment. The id is also the value that detail rows in CyuushaHanyouShohouCyuushaHanyouSub
 * carry in their composite key, through a column of the same name. equals and hashCode depend only
 * on that id.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 *
 * 注射の汎用処方
 *
 */
@Entity
@Table(name = "CYUUSHA_HANYOU_SHOHOU")
@NamedQueries({
	@NamedQuery(name = "CyuushaHanyouShohou.findAll", query = "SELECT c FROM CyuushaHanyouShohou c")
    , @NamedQuery(name = "CyuushaHanyouShohou.findByCyuushaHanyouShohouId", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.cyuushaHanyouShohouId = :cyuushaHanyouShohouId")
    , @NamedQuery(name = "CyuushaHanyouShohou.findBySeq", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.seq = :seq")
    , @NamedQuery(name = "CyuushaHanyouShohou.findByShohouNo", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.shohouNo = :shohouNo")
    , @NamedQuery(name = "CyuushaHanyouShohou.findByNyuuryokubi", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.nyuuryokubi = :nyuuryokubi")
    , @NamedQuery(name = "CyuushaHanyouShohou.findByShinryouka", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.shinryouka = :shinryouka")
    , @NamedQuery(name = "CyuushaHanyouShohou.findByShinryoukaCd", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.shinryoukaCd = :shinryoukaCd")
    , @NamedQuery(name = "CyuushaHanyouShohou.findByMemo", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.memo = :memo")
    , @NamedQuery(name = "CyuushaHanyouShohou.findByRenrakuJikou", query = "SELECT c FROM CyuushaHanyouShohou c WHERE c.renrakuJikou = :renrakuJikou")})
public class CyuushaHanyouShohou implements Serializable {
	private static final long serialVersionUID = 1L;
	// There is no @GeneratedValue here, unlike the key in CalendarHyouki, so the id must be set
	// before persisting, either through the id constructor or through the setter.
	@Id
	@Basic(optional = false)
    @Column(name = "CYUUSHA_HANYOU_SHOHOU_ID")
	private Integer cyuushaHanyouShohouId;
	@Column(name = "SEQ")
	private Integer seq;
	@Column(name = "SHOHOU_NO")
	private String shohouNo;
	// TemporalType.DATE keeps only the calendar day, so any time of day held in the Date is not
	// stored, and findByNyuuryokubi compares by day.
	@Column(name = "NYUURYOKUBI")
	@Temporal(TemporalType.DATE)
	private Date nyuuryokubi;
	@Column(name = "SHINRYOUKA")
	private String shinryouka;
	@Column(name = "SHINRYOUKA_CD")
	private String shinryoukaCd;
	@Column(name = "MEMO")
	private String memo;
	@Column(name = "RENRAKU_JIKOU")
	private String renrakuJikou;

	public CyuushaHanyouShohou() {
	}

	// Creates an instance that has only its key set; every other field stays null until assigned.
	public CyuushaHanyouShohou(Integer cyuushaHanyouShohouId) {
		this.cyuushaHanyouShohouId = cyuushaHanyouShohouId;
	}

	public Integer getCyuushaHanyouShohouId() {
		return cyuushaHanyouShohouId;
	}

	public void setCyuushaHanyouShohouId(Integer cyuushaHanyouShohouId) {
		this.cyuushaHanyouShohouId = cyuushaHanyouShohouId;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getShohouNo() {
		return shohouNo;
	}

	public void setShohouNo(String shohouNo) {
		this.shohouNo = shohouNo;
	}

	public Date getNyuuryokubi() {
		return nyuuryokubi;
	}

	public void setNyuuryokubi(Date nyuuryokubi) {
		this.nyuuryokubi = nyuuryokubi;
	}

	public String getShinryouka() {
		return shinryouka;
	}

	public void setShinryouka(String shinryouka) {
		this.shinryouka = shinryouka;
	}

	public String getShinryoukaCd() {
		return shinryoukaCd;
	}

	public void setShinryoukaCd(String shinryoukaCd) {
		this.shinryoukaCd = shinryoukaCd;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRenrakuJikou() {
		return renrakuJikou;
	}

	public void setRenrakuJikou(String renrakuJikou) {
		this.renrakuJikou = renrakuJikou;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the id's int value, or 0 when the id is null, so id 42 hashes to 42.
		hash += (cyuushaHanyouShohouId != null ? cyuushaHanyouShohouId.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CyuushaHanyouShohou)) {
			return false;
		}
		CyuushaHanyouShohou other = (CyuushaHanyouShohou) object;
		// Ids are compared with Integer.equals rather than ==, so two separate Integer objects
		// that both hold 500 still match, and two null ids also count as equal.
		if ((this.cyuushaHanyouShohouId == null && other.cyuushaHanyouShohouId != null) || (this.cyuushaHanyouShohouId != null && !this.cyuushaHanyouShohouId.equals(other.cyuushaHanyouShohouId))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou[cyuushaHanyouShohouId=" + cyuushaHanyouShohouId + "]";
	}

}
