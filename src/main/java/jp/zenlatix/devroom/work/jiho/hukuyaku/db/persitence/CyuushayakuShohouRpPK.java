/*
 * Composite key of two int columns for a JPA entity, embeddable in its owner and serializable as
 * JPA needs of key classes. Equality compares both parts, so key lookups match only when both
 * columns match.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Both key parts are primitive ints marked non-optional, so an unset part is 0 and never null.
 */
@Embeddable
public class CyuushayakuShohouRpPK implements Serializable {
	
	@Basic(optional = false)
	@Column(name = "CYUUSHAYAKU_SHOHOU_ID")
	private int cyuushayakuShohouId;
	
	@Basic(optional = false)
	@Column(name = "RP")
	private int rp;
	
	/**
	 * No-argument constructor for the persistence provider, which sets the fields afterwards.
	 */
	public CyuushayakuShohouRpPK() {
	}

	public CyuushayakuShohouRpPK(int cyuushayakuShohouId, int rp) {
		this.cyuushayakuShohouId = cyuushayakuShohouId;
		this.rp = rp;
	}

	public int getCyuushayakuShohouId() {
		return cyuushayakuShohouId;
	}

	/**
	 * Changing a part changes the hash, so a key already stored in a hash-based set or map is no
	 * longer found there.
	 */
	public void setCyuushayakuShohouId(int cyuushayakuShohouId) {
		this.cyuushayakuShohouId = cyuushayakuShohouId;
	}

	public int getRp() {
		return rp;
	}

	public void setRp(int rp) {
		this.rp = rp;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is a plain sum: keys (3, 1) and (1, 3) share hash 4 but are unequal under
		// equals.
		hash += cyuushayakuShohouId;
		hash += rp;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) returns false; subclasses still pass this
		// check.
		if (!(object instanceof CyuushayakuShohouRpPK)) {
			return false;
		}
		CyuushayakuShohouRpPK other = (CyuushayakuShohouRpPK) object;
		// Both parts must match, e.g. (5, 2) equals (5, 2) but not (5, 3).
		if (this.cyuushayakuShohouId != other.cyuushayakuShohouId) {
			return false;
		}
		if (this.rp != other.rp) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRpPK[cyuushayakuShohouId=" + cyuushayakuShohouId + ", rp=" + rp + "]";
	}

}
