/*
 * Maps each row of table CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB to a JPA entity. Its identity is an
 * embedded composite key of autoId and cyuushayakuShohouId, and every other column is a nullable
 * wrapper or object field with a plain getter and setter. Callers find rows through the named
 * queries declared on the class. Apart from findAll, each query is an equality match on one column
 * or one key part. hashCode, equals and compareTo read only the key, so two instances with the
 * same key count as the same row whatever their other columns hold, and ordering is handed to the
 * key's own compareTo.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB")
@NamedQueries( { 
	// findAll returns the whole table, unfiltered and unordered. Each findBy query below binds one
	// named parameter and compares with =, so a null argument matches no row rather than the rows
	// whose column is NULL.
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findAll", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByAutoId", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.cyuushayakuShohouCyuushashohouSubPK.autoId = :autoId"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByCyuushayakuShohouId", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.cyuushayakuShohouCyuushashohouSubPK.cyuushayakuShohouId = :cyuushayakuShohouId"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByRp", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.rp = :rp"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByRoute", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.route = :route"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByTouyohou", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.touyohou = :touyohou"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByIsMain", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.isMain = :isMain"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByYakkaCd", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.yakkaCd = :yakkaCd"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByYouryou", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.youryou = :youryou"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByTanni", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.tanni = :tanni"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByKaisuu", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.kaisuu = :kaisuu"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByTouyozikan", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.touyozikan = :touyozikan"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByStartDate", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.startDate = :startDate"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByNissuu", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.nissuu = :nissuu"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByTouyoSokudo", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.touyoSokudo = :touyoSokudo"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByComment", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.comment = :comment"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findBySeq", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.seq = :seq"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByProductName", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.productName = :productName"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByKikakuTanni", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.kikakuTanni = :kikakuTanni"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findBySayou", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.sayou = :sayou"), 
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByChuuizikou", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.chuuizikou = :chuuizikou"),
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByPictNo", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.pictNo = :pictNo"),
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByTouyobi", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.touyobi = :touyobi"),
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByBikouSub", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.bikouSub = :bikouSub"),
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByCyuuiSub", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.cyuuiSub = :cyuuiSub"),
	@NamedQuery(name = "CyuushayakuShohouCyuushashohouSub.findByTouyozikanSub", query = "SELECT c FROM CyuushayakuShohouCyuushashohouSub c WHERE c.touyozikanSub = :touyozikanSub")
	} )
public class CyuushayakuShohouCyuushashohouSub implements Serializable, Comparable {
	// The fixed version number keeps earlier serialized instances readable after field changes,
	// unless someone changes it.
	private static final long serialVersionUID = 1L;

	// hashCode, equals, compareTo and toString read only this key. It stays null after the
	// no-argument constructor until the setter or the persistence provider fills it.
	@EmbeddedId
	protected CyuushayakuShohouCyuushashohouSubPK cyuushayakuShohouCyuushashohouSubPK;

	// RP is stored as a plain Integer column. No association to another entity is mapped here, so
	// any link to other tables has to be made through queries.
	@Column(name = "RP")
	private Integer rp;

	@Column(name = "ROUTE")
	private String route;

	@Column(name = "TOUYOHOU")
	private String touyohou;

	// Held as an Integer rather than a Boolean, so findByIsMain must be given an Integer argument.
	@Column(name = "IS_MAIN")
	private Integer isMain;

	@Column(name = "YAKKA_CD")
	private String yakkaCd;

	@Column(name = "YOURYOU")
	private Float youryou;

	@Column(name = "TANNI")
	private String tanni;

	@Column(name = "KAISUU")
	private Integer kaisuu;

	@Column(name = "TOUYOZIKAN")
	private String touyozikan;

	// With TemporalType.DATE, only the date part is persisted, and any time of day set on this
	// Date is not stored.
	@Column(name = "START_DATE")
	@Temporal(TemporalType.DATE)
	private Date startDate;

	@Column(name = "NISSUU")
	private Integer nissuu;

	@Column(name = "TOUYO_SOKUDO")
	private String touyoSokudo;

	@Column(name = "COMMENT")
	private String comment;

	// seq is an ordinary column. compareTo ignores it and orders instances by key alone.
	@Column(name = "SEQ")
	private Integer seq;
	
	@Column(name = "PRODUCT_NAME")
	private String productName;
	
	@Column(name = "KIKAKU_TANNI")
	private String kikakuTanni;
	
	@Column(name = "SAYOU")
	private String sayou;
	
	@Column(name = "CHUUIZIKOU")
	private String chuuizikou;

	// A Serializable field marked @Lob is stored by the provider as a binary large object holding
	// the serialized object. Whatever is set here must therefore be serializable, and its class
	// must be loadable when the row is read back.
	@Lob
	@Column(name = "PICT")
	private Serializable pict;
	
	@Column(name = "PICT_NO")
	private Integer pictNo;
	
	@Column(name = "TOUYOBI")
	private String touyobi;

	@Column(name = "BIKOU_SUB")
	private String bikouSub;

	@Column(name = "CYUUI_SUB")
	private String cyuuiSub;
	
	@Column(name = "TOUYOZIKAN_SUB")
	private String touyozikanSub;

	// The persistence provider needs this no-argument constructor. It leaves every field null,
	// including the key.
	public CyuushayakuShohouCyuushashohouSub() {
	}

	// Stores the given key reference as it is; a null key is accepted.
	public CyuushayakuShohouCyuushashohouSub(CyuushayakuShohouCyuushashohouSubPK cyuushayakuShohouCyuushashohouSubPK) {
		this.cyuushayakuShohouCyuushashohouSubPK = cyuushayakuShohouCyuushashohouSubPK;
	}

	// Arguments go straight to the key constructor in the order autoId, then cyuushayakuShohouId.
	// Swapping them builds a different key without any error.
	public CyuushayakuShohouCyuushashohouSub(int autoId, int cyuushayakuShohouId) {
		this.cyuushayakuShohouCyuushashohouSubPK = new CyuushayakuShohouCyuushashohouSubPK(autoId, cyuushayakuShohouId);
	}

	public CyuushayakuShohouCyuushashohouSubPK getCyuushayakuShohouCyuushashohouSubPK() {
		return cyuushayakuShohouCyuushashohouSubPK;
	}

	// hashCode and equals come from this key, so replacing it while the entity is a map key or
	// sits in a hash set strands it under its old hash.
	public void setCyuushayakuShohouCyuushashohouSubPK(CyuushayakuShohouCyuushashohouSubPK cyuushayakuShohouCyuushashohouSubPK) {
		this.cyuushayakuShohouCyuushashohouSubPK = cyuushayakuShohouCyuushashohouSubPK;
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

	public Integer getIsMain() {
		return isMain;
	}

	public void setIsMain(Integer isMain) {
		this.isMain = isMain;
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

	public String getTouyozikan() {
		return touyozikan;
	}

	public void setTouyozikan(String touyozikan) {
		this.touyozikan = touyozikan;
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

	public String getTouyoSokudo() {
		return touyoSokudo;
	}

	public void setTouyoSokudo(String touyoSokudo) {
		this.touyoSokudo = touyoSokudo;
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
	
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getKikakuTanni() {
		return kikakuTanni;
	}

	public void setKikakuTanni(String kikakuTanni) {
		this.kikakuTanni = kikakuTanni;
	}

	public String getSayou() {
		return sayou;
	}

	public void setSayou(String sayou) {
		this.sayou = sayou;
	}

	public String getChuuizikou() {
		return chuuizikou;
	}

	public void setChuuizikou(String chuuizikou) {
		this.chuuizikou = chuuizikou;
	}
	
	// Returns the stored object as Serializable, so callers must cast it to the type that was
	// saved.
	public Serializable getPict() {
		return pict;
	}

	public void setPict(Serializable pict) {
		this.pict = pict;
	}
	
	public Integer getPictNo() {
		return pictNo;
	}

	public void setPictNo(Integer pictNo) {
		this.pictNo = pictNo;
	}

	public String getTouyobi() {
		return touyobi;
	}

	public void setTouyobi(String touyobi) {
		this.touyobi = touyobi;
	}
	
	public String getBikouSub() {
		return bikouSub;
	}

	public void setBikouSub(String bikouSub) {
		this.bikouSub = bikouSub;
	}
	
	public String getCyuuiSub() {
		return cyuuiSub;
	}

	public void setCyuuiSub(String cyuuiSub) {
		this.cyuuiSub = cyuuiSub;
	}

	public String getTouyozikanSub() {
		return touyozikanSub;
	}

	public void setTouyozikanSub(String touyozikanSub) {
		this.touyozikanSub = touyozikanSub;
	}
	@Override
	public int hashCode() {
		// A null key gives hash 0, so every keyless instance falls into the same bucket.
		int hash = 0;
		hash += (cyuushayakuShohouCyuushashohouSubPK != null ? cyuushayakuShohouCyuushashohouSubPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) returns false. Subclass instances pass
		// this check.
		if (!(object instanceof CyuushayakuShohouCyuushashohouSub)) {
			return false;
		}
		CyuushayakuShohouCyuushashohouSub other = (CyuushayakuShohouCyuushashohouSub) object;
		// Two instances whose keys are both null count as equal. When this key is set, the result
		// is the key's equals applied to the other key, even if that key is null.
		if ((this.cyuushayakuShohouCyuushashohouSubPK == null && other.cyuushayakuShohouCyuushashohouSubPK != null)
				|| (this.cyuushayakuShohouCyuushashohouSubPK != null && !this.cyuushayakuShohouCyuushashohouSubPK.equals(other.cyuushayakuShohouCyuushashohouSubPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// The result is the fully qualified class name followed by the key's toString, or by
		// "null" when there is no key.
		return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub[cyuushayakuShohouCyuushashohouSubPK=" + cyuushayakuShohouCyuushashohouSubPK + "]";
	}

	public int compareTo(Object o) {
		// A null argument or any non-entity argument returns -1 instead of throwing.
		if(!(o instanceof CyuushayakuShohouCyuushashohouSub))
			return -1;
		CyuushayakuShohouCyuushashohouSubPK pk1 = this.cyuushayakuShohouCyuushashohouSubPK;
		CyuushayakuShohouCyuushashohouSubPK pk2 = ((CyuushayakuShohouCyuushashohouSub)o).getCyuushayakuShohouCyuushashohouSubPK();
		// A missing key on either side is replaced by a default-constructed key, so the comparison
		// always goes through the key's compareTo. A keyless instance sorts wherever an empty key
		// sorts.
		if(pk1 == null)
			pk1 = new CyuushayakuShohouCyuushashohouSubPK();
		if(pk2 == null)
			pk2 = new CyuushayakuShohouCyuushashohouSubPK();
		return pk1.compareTo(pk2);
	}

}
