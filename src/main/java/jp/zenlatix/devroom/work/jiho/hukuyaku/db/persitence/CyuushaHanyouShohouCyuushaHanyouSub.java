/*
 * JPA entity for the CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB table, one detail line per row,
 * identified by an embedded two-part key. The second part of that key uses the same column name as
 * the id of CyuushaHanyouShohou. No relationship annotation links the two classes, so the detail
 * lines of one record are fetched by that value, for example through findByCyuushaHanyouShohouId.
 * Every other named query matches one plain column by equality. equals, hashCode and toString all
 * delegate to the embedded key object.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 *
 * 注射の汎用処方明細
 *
 */
@Entity
@Table(name = "CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB")
@NamedQueries({
	@NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findAll", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByAutoId", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.cyuushaHanyouShohouCyuushaHanyouSubPK.autoId = :autoId")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByCyuushaHanyouShohouId", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.cyuushaHanyouShohouCyuushaHanyouSubPK.cyuushaHanyouShohouId = :cyuushaHanyouShohouId")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByRp", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.rp = :rp")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByRoute", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.route = :route")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByTouyohou", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.touyohou = :touyohou")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByMain", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.main = :main")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByYakkaCd", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.yakkaCd = :yakkaCd")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByYouryou", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.youryou = :youryou")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByTanni", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.tanni = :tanni")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByKaisuu", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.kaisuu = :kaisuu")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByTouyoZikan", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.touyoZikan = :touyoZikan")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByStartDate", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.startDate = :startDate")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByNissuu", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.nissuu = :nissuu")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByTouyoSpeed", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.touyoSpeed = :touyoSpeed")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findByComment", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.comment = :comment")
    , @NamedQuery(name = "CyuushaHanyouShohouCyuushaHanyouSub.findBySeq", query = "SELECT c FROM CyuushaHanyouShohouCyuushaHanyouSub c WHERE c.seq = :seq")})
public class CyuushaHanyouShohouCyuushaHanyouSub implements Serializable {
	private static final long serialVersionUID = 1L;
	// The whole primary key lives in this single embedded object. Replacing it through the setter
	// changes the row's identity, and a null value leaves the entity with no key at all.
	@EmbeddedId
	protected CyuushaHanyouShohouCyuushaHanyouSubPK cyuushaHanyouShohouCyuushaHanyouSubPK;
	@Column(name = "RP")
	private Integer rp;
	@Column(name = "ROUTE")
	private String route;
	@Column(name = "TOUYOHOU")
	private String touyohou;
	@Column(name = "MAIN")
	private Integer main;
	@Column(name = "YAKKA_CD")
	private String yakkaCd;
	// Stored as a single-precision Float, and findByYouryou compares by exact equality, so the
	// parameter must equal the stored float value exactly.
	@Column(name = "YOURYOU")
	private Float youryou;
	@Column(name = "TANNI")
	private String tanni;
	@Column(name = "KAISUU")
	private Integer kaisuu;
	@Column(name = "TOUYO_ZIKAN")
	private String touyoZikan;
	// TemporalType.DATE keeps only the day, so the time of day in startDate is not stored, and
	// findByStartDate compares by day.
	@Column(name = "START_DATE")
	@Temporal(TemporalType.DATE)
	private Date startDate;
	@Column(name = "NISSUU")
	private Integer nissuu;
	@Column(name = "TOUYO_SPEED")
	private String touyoSpeed;
	@Column(name = "COMMENT")
	private String comment;
	@Column(name = "SEQ")
	private Integer seq;

	public CyuushaHanyouShohouCyuushaHanyouSub() {
	}

	// Uses the given key object as it is, without copying it, so any later change to that object
	// also changes this entity's identity.
	public CyuushaHanyouShohouCyuushaHanyouSub(CyuushaHanyouShohouCyuushaHanyouSubPK cyuushaHanyouShohouCyuushaHanyouSubPK) {
		this.cyuushaHanyouShohouCyuushaHanyouSubPK = cyuushaHanyouShohouCyuushaHanyouSubPK;
	}

	// Builds a new key from two ints in the order autoId, then header id, so (3, 10) gives autoId
	// 3 and cyuushaHanyouShohouId 10.
	public CyuushaHanyouShohouCyuushaHanyouSub(int autoId, int cyuushaHanyouShohouId) {
		this.cyuushaHanyouShohouCyuushaHanyouSubPK = new CyuushaHanyouShohouCyuushaHanyouSubPK(autoId, cyuushaHanyouShohouId);
	}

	// Returns the stored key object itself, so setting its fields from outside changes this
	// entity's equals and hashCode results.
	public CyuushaHanyouShohouCyuushaHanyouSubPK getCyuushaHanyouShohouCyuushaHanyouSubPK() {
		return cyuushaHanyouShohouCyuushaHanyouSubPK;
	}

	public void setCyuushaHanyouShohouCyuushaHanyouSubPK(CyuushaHanyouShohouCyuushaHanyouSubPK cyuushaHanyouShohouCyuushaHanyouSubPK) {
		this.cyuushaHanyouShohouCyuushaHanyouSubPK = cyuushaHanyouShohouCyuushaHanyouSubPK;
	}

	public Integer getRp() {
		return rp;
	}

	public void setRp(Integer rp) {
		this.rp = rp;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getTouyohou() {
		return touyohou;
	}

	public void setTouyohou(String touyohou) {
		this.touyohou = touyohou;
	}

	public Integer getMain() {
		return main;
	}

	public void setMain(Integer main) {
		this.main = main;
	}

	public String getYakkaCd() {
		return yakkaCd;
	}

	public void setYakkaCd(String yakkaCd) {
		this.yakkaCd = yakkaCd;
	}

	public Float getYouryou() {
		return youryou;
	}

	public void setYouryou(Float youryou) {
		this.youryou = youryou;
	}

	public String getTanni() {
		return tanni;
	}

	public void setTanni(String tanni) {
		this.tanni = tanni;
	}

	public Integer getKaisuu() {
		return kaisuu;
	}

	public void setKaisuu(Integer kaisuu) {
		this.kaisuu = kaisuu;
	}

	public String getTouyoZikan() {
		return touyoZikan;
	}

	public void setTouyoZikan(String touyoZikan) {
		this.touyoZikan = touyoZikan;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Integer getNissuu() {
		return nissuu;
	}

	public void setNissuu(Integer nissuu) {
		this.nissuu = nissuu;
	}

	public String getTouyoSpeed() {
		return touyoSpeed;
	}

	public void setTouyoSpeed(String touyoSpeed) {
		this.touyoSpeed = touyoSpeed;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Delegates to the key's hash, and a null key gives 0. A key of (3, 10) hashes to 3 + 10 =
		// 13, so this entity hashes to 13 as well.
		hash += (cyuushaHanyouShohouCyuushaHanyouSubPK != null ? cyuushaHanyouShohouCyuushaHanyouSubPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CyuushaHanyouShohouCyuushaHanyouSub)) {
			return false;
		}
		CyuushaHanyouShohouCyuushaHanyouSub other = (CyuushaHanyouShohouCyuushaHanyouSub) object;
		// Equality rests only on the key's equals, which compares both int parts. Two entities
		// whose keys are both null count as equal, and every non-key field is ignored.
		if ((this.cyuushaHanyouShohouCyuushaHanyouSubPK == null && other.cyuushaHanyouShohouCyuushaHanyouSubPK != null) || (this.cyuushaHanyouShohouCyuushaHanyouSubPK != null && !this.cyuushaHanyouShohouCyuushaHanyouSubPK.equals(other.cyuushaHanyouShohouCyuushaHanyouSubPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Embeds the key's own toString, so a key of (3, 10) appears as [autoId=3,
		// cyuushaHanyouShohouId=10] inside the outer brackets.
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub[cyuushaHanyouShohouCyuushaHanyouSubPK=" + cyuushaHanyouShohouCyuushaHanyouSubPK + "]";
	}

}
