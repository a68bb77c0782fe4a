/*
 * Composite primary key embedded in an entity, made of two required int columns, AUTO_ID and
 * CYUUSHAYAKU_SHOHOU_ID. equals and hashCode both use exactly these two values, so keys work in
 * maps and sets once filled in, and compareTo gives them an order so key collections can be
 * sorted.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CyuushayakuShohouCyuushashohouSubPK implements Serializable, Comparable {

	@Basic(optional = false)
	@Column(name = "AUTO_ID")
	private int autoId;

	@Basic(optional = false)
	@Column(name = "CYUUSHAYAKU_SHOHOU_ID")
	private int cyuushayakuShohouId;

	/**
	 * JPA needs this no-argument constructor to build the key before filling its fields, and until
	 * they are set both are 0.
	 */
	public CyuushayakuShohouCyuushashohouSubPK() {
	}

	public CyuushayakuShohouCyuushashohouSubPK(int autoId, int cyuushayakuShohouId) {
		this.autoId = autoId;
		this.cyuushayakuShohouId = cyuushayakuShohouId;
	}

	public int getAutoId() {
		return autoId;
	}

	public void setAutoId(int autoId) {
		this.autoId = autoId;
	}

	public int getCyuushayakuShohouId() {
		return cyuushayakuShohouId;
	}

	public void setCyuushayakuShohouId(int cyuushayakuShohouId) {
		this.cyuushayakuShohouId = cyuushayakuShohouId;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the plain sum, so (1, 2) and (2, 1) both hash to 3, and equals still tells
		// them apart. Overflow wraps silently.
		hash += autoId;
		hash += cyuushayakuShohouId;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) returns false without a
		// NullPointerException.
		if (!(object instanceof CyuushayakuShohouCyuushashohouSubPK)) {
			return false;
		}
		CyuushayakuShohouCyuushashohouSubPK other = (CyuushayakuShohouCyuushashohouSubPK) object;
		if (this.autoId != other.autoId) {
			return false;
		}
		if (this.cyuushayakuShohouId != other.cyuushayakuShohouId) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK[autoId=" + autoId + ", cyuushayakuShohouId=" + cyuushayakuShohouId
				+ "]";
	}

	/**
	 * Sorts by autoId first, then by cyuushayakuShohouId. For example, (1, 9) comes before (2, 0).
	 */
	public int compareTo(Object o) {
		// Any argument that is not a key of this type, null included, yields -1, so this key is
		// placed before it.
		if (!(o instanceof CyuushayakuShohouCyuushashohouSubPK))
			return -1;
		// Equal keys return 0 at once and skip both field comparisons.
		if (this.equals(o))
			return 0;
		Integer i1 = this.autoId;
		Integer i2 = ((CyuushayakuShohouCyuushashohouSubPK) o).autoId;
		if (i1 == null)
			i1 = 0;
		if (i2 == null)
			i2 = 0;
		// Integer.compareTo is used instead of subtraction, which would overflow for values near
		// Integer.MIN_VALUE and MAX_VALUE.
		if (!i1.equals(i2)) {
			return i1.compareTo(i2);
		}
		// This point is reached only when the autoId values match. For example, (3, 7) against (3,
		// 2) gives a positive result here.
		i1 = this.cyuushayakuShohouId;
		i2 = ((CyuushayakuShohouCyuushashohouSubPK) o).cyuushayakuShohouId;
		if (i1 == null)
			i1 = 0;
		if (i2 == null)
			i2 = 0;
		return i1.compareTo(i2);
	}
}
