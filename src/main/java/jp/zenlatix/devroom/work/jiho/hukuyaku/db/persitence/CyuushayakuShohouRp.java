/*
 * Maps each row of CYUUSHAYAKU_SHOHOU_RP to a JPA entity keyed by an embedded composite of
 * cyuushayakuShohouId and rp. It carries three String columns behind plain accessors. Named
 * queries match on either key part or on one of those columns, and hashCode, equals and toString
 * depend only on the key.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "CYUUSHAYAKU_SHOHOU_RP")
@NamedQueries( { 
	// The two key queries each fix only one key part, so either can return several rows; a single
	// row is identified only by both parts together.
	@NamedQuery(name = "CyuushayakuShohouRp.findAll", query = "SELECT c FROM CyuushayakuShohouRp c"), 
	@NamedQuery(name = "CyuushayakuShohouRp.findByCyuushayakuShohouId", query = "SELECT c FROM CyuushayakuShohouRp c WHERE c.cyuushayakuShohouRpPK.cyuushayakuShohouId = :cyuushayakuShohouId"), 
	@NamedQuery(name = "CyuushayakuShohouRp.findByRp", query = "SELECT c FROM CyuushayakuShohouRp c WHERE c.cyuushayakuShohouRpPK.rp = :rp"), 
	@NamedQuery(name = "CyuushayakuShohouRp.findByCyuui", query = "SELECT c FROM CyuushayakuShohouRp c WHERE c.cyuui = :cyuui"), 
	@NamedQuery(name = "CyuushayakuShohouRp.findByForPatient", query = "SELECT c FROM CyuushayakuShohouRp c WHERE c.forPatient = :forPatient"), 
	@NamedQuery(name = "CyuushayakuShohouRp.findByTentekiKounou", query = "SELECT c FROM CyuushayakuShohouRp c WHERE c.tentekiKounou = :tentekiKounou")
	})
public class CyuushayakuShohouRp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Null after the no-argument constructor until it is set. Every identity method reads only
	// this field.
	@EmbeddedId
	protected CyuushayakuShohouRpPK cyuushayakuShohouRpPK;
	
	@Column(name = "CYUUI")
	private String cyuui;
	
	@Column(name = "FOR_PATIENT")
	private String forPatient;
	
	@Column(name = "TENTEKI_KOUNOU")
	private String tentekiKounou;

	public CyuushayakuShohouRp() {
	}

	public CyuushayakuShohouRp(CyuushayakuShohouRpPK cyuushayakuShohouRpPK) {
		this.cyuushayakuShohouRpPK = cyuushayakuShohouRpPK;
	}

	// The argument order is cyuushayakuShohouId, then rp. The sub entity's two-int constructor
	// takes its shared id second instead.
	public CyuushayakuShohouRp(int cyuushayakuShohouId, int rp) {
		this.cyuushayakuShohouRpPK = new CyuushayakuShohouRpPK(cyuushayakuShohouId, rp);
	}

	public CyuushayakuShohouRpPK getCyuushayakuShohouRpPK() {
		return cyuushayakuShohouRpPK;
	}

	public void setCyuushayakuShohouRpPK(CyuushayakuShohouRpPK cyuushayakuShohouRpPK) {
		this.cyuushayakuShohouRpPK = cyuushayakuShohouRpPK;
	}

	public String getCyuui() {
		return cyuui;
	}

	public void setCyuui(String cyuui) {
		this.cyuui = cyuui;
	}
	
	public String getForPatient() {
		return forPatient;
	}

	public void setForPatient(String forPatient) {
		this.forPatient = forPatient;
	}
	
	public String getTentekiKounou() {
		return tentekiKounou;
	}

	public void setTentekiKounou(String tentekiKounou) {
		this.tentekiKounou = tentekiKounou;
	}
	@Override
	public int hashCode() {
		int hash = 0;
		// A null key gives hash 0, so all keyless instances hash alike.
		hash += (cyuushayakuShohouRpPK != null ? cyuushayakuShohouRpPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof CyuushayakuShohouRp)) {
			return false;
		}
		CyuushayakuShohouRp other = (CyuushayakuShohouRp) object;
		// Two instances without keys count as equal. Otherwise, the result is this key's equals
		// applied to the other's key.
		if ((this.cyuushayakuShohouRpPK == null && other.cyuushayakuShohouRpPK != null) || (this.cyuushayakuShohouRpPK != null && !this.cyuushayakuShohouRpPK.equals(other.cyuushayakuShohouRpPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp[cyuushayakuShohouRpPK=" + cyuushayakuShohouRpPK + "]";
	}

}
