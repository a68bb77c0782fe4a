/*
 * Embeddable composite key made of two required int columns, AUTO_ID and CYUUSHA_HANYOU_SHOHOU_ID,
 * which gives CyuushaHanyouShohouCyuushaHanyouSub its identity. equals and hashCode work on the
 * values of both parts.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 *
 * 注射の汎用処方明細のID
 *
 */
@Embeddable
public class CyuushaHanyouShohouCyuushaHanyouSubPK implements Serializable {
	/**
	 * Both parts are primitive ints, so a part that was never set reads as 0 rather than null.
	 */
	@Basic(optional = false)
    @Column(name = "AUTO_ID")
	private int autoId;
	@Basic(optional = false)
    @Column(name = "CYUUSHA_HANYOU_SHOHOU_ID")
	private int cyuushaHanyouShohouId;

	public CyuushaHanyouShohouCyuushaHanyouSubPK() {
	}

	public CyuushaHanyouShohouCyuushaHanyouSubPK(int autoId, int cyuushaHanyouShohouId) {
		this.autoId = autoId;
		this.cyuushaHanyouShohouId = cyuushaHanyouShohouId;
	}

	public int getAutoId() {
		return autoId;
	}

	public void setAutoId(int autoId) {
		this.autoId = autoId;
	}

	public int getCyuushaHanyouShohouId() {
		return cyuushaHanyouShohouId;
	}

	public void setCyuushaHanyouShohouId(int cyuushaHanyouShohouId) {
		this.cyuushaHanyouShohouId = cyuushaHanyouShohouId;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the plain sum of the two parts, so keys such as (3, 10) and (10, 3) share
		// hash 13 while equals still tells them apart. Sums above Integer.MAX_VALUE wrap around to
		// negative values without any error.
		hash += autoId;
		hash += cyuushaHanyouShohouId;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CyuushaHanyouShohouCyuushaHanyouSubPK)) {
			return false;
		}
		CyuushaHanyouShohouCyuushaHanyouSubPK other = (CyuushaHanyouShohouCyuushaHanyouSubPK) object;
		// Both parts must match, and their order matters, so (3, 10) does not equal (10, 3).
		if (this.autoId != other.autoId) {
			return false;
		}
		if (this.cyuushaHanyouShohouId != other.cyuushaHanyouShohouId) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK[autoId=" + autoId + ", cyuushaHanyouShohouId=" + cyuushaHanyouShohouId + "]";
	}

}
