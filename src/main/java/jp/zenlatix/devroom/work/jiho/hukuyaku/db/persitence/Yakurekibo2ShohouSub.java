/*
 * Maps one row of the YAKUREKIBO2_SHOHOU_SUB table as a JPA entity whose identity is the embedded
 * two-int key in Yakurekibo2ShohouSubPK, while the remaining columns are plain nullable fields
 * with getters and setters. Each named query selects rows by one attribute. The two key queries
 * reach into the embedded key with paths such as yakurekibo2ShohouSubPK.autoId, and the rest
 * compare top-level fields. hashCode, equals and toString look only at the key, so instances with
 * equal keys but different column values count as the same object. The key is held by reference,
 * so mutating it changes this entity's identity, and its place in any hash-based collection goes
 * stale.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigInteger;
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
 * 薬歴データ 処方データ内容
 *  Ver2
 */
@Entity
@Table(name = "YAKUREKIBO2_SHOHOU_SUB")
@NamedQueries({
    // Each query binds one named parameter spelled like the field it filters, and all of them test
    // exact equality, not LIKE. findByDate and findByShohoubi compare fields mapped as DATE
    // columns, so only the calendar day is stored and compared. findByAutoId and findByPatientCd
    // each match a single key component, so either can return many rows.
    @NamedQuery(name = "Yakurekibo2ShohouSub.findAll", query = "SELECT y FROM Yakurekibo2ShohouSub y"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByAutoId", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.yakurekibo2ShohouSubPK.autoId = :autoId"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByPatientCd", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.yakurekibo2ShohouSubPK.patientCd = :patientCd"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByDate", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.date = :date"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findBySidouNaiyou", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.sidouNaiyou = :sidouNaiyou"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByShohouNaiyou", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.shohouNaiyou = :shohouNaiyou"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByShohoubi", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.shohoubi = :shohoubi"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByShinryouka", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.shinryouka = :shinryouka"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByShohouiName", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.shohouiName = :shohouiName"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findBySeq", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.seq = :seq"),
    @NamedQuery(name = "Yakurekibo2ShohouSub.findByIsHuku", query = "SELECT y FROM Yakurekibo2ShohouSub y WHERE y.isHuku = :isHuku")})
public class Yakurekibo2ShohouSub implements Serializable {

    /** シリアルバージョンUID */
    private static final long serialVersionUID = 1L;

    /**
     * auto_id         AUTO_ID               int           mandatory
     * pateint_cd      PATIENT_CD            int           mandatory
     */
    @EmbeddedId
    protected Yakurekibo2ShohouSubPK yakurekibo2ShohouSubPK;

    /** 
     * date　日付　    DATE          date         optional
     */
    @Column(name = "DATE")
    @Temporal(TemporalType.DATE)
    private Date date;

    /** 
     * sidou_naiyou　指導内容	  SIDOU_NAIYOU         optional
     */
    @Column(name = "SIDOU_NAIYOU")
    private String sidouNaiyou;

    /** 
     * shohou_naiyou　処方内容	  SHOHOU_NAIYOU         optional
     */
    @Column(name = "SHOHOU_NAIYOU")
    private String shohouNaiyou;

    /** 
     * shohoubi　処方日	  SHOHOUBI         date         optional
     */
    @Column(name = "SHOHOUBI")
    @Temporal(TemporalType.DATE)
    private Date shohoubi;

    /** 
     * shinryouka　診療科	  SHINRYOUKA         optional
     */
    @Column(name = "SHINRYOUKA")
    private String shinryouka;

    /** 
     * shohouiname	お医者さん名前	  SHOHOUI_NAME         optional
     */
    @Column(name = "SHOHOUI_NAME")
    private String shohouiName;

    /** 
     * SEQ	    SEQ         optional
     */
    @Column(name = "SEQ")
    private BigInteger seq;

    /** 
     * ISHUKU	複用かどうか  IS_HUKU         int         optional
     */
    @Column(name = "IS_HUKU")
    private Integer isHuku;

    /**
     * コンストラクタ
     */
    public Yakurekibo2ShohouSub() {
    }

    /**
     * コンストラクタ
     * @param yakurekibo2ShohouSubPK 複合キー
     */
    public Yakurekibo2ShohouSub(Yakurekibo2ShohouSubPK yakurekibo2ShohouSubPK) {
        // The key is kept by reference, so later changes made through the passed key's setters
        // show through this entity.
        this.yakurekibo2ShohouSubPK = yakurekibo2ShohouSubPK;
    }

    /**
     * コンストラクタ
     * @param autoId
     * @param patientCd
     */
    public Yakurekibo2ShohouSub(int autoId, int patientCd) {
        // Builds a fresh key from the two ints in this order. For example, (10, 2001) gives a key
        // whose toString reads autoId=10, patientCd=2001.
        this.yakurekibo2ShohouSubPK = new Yakurekibo2ShohouSubPK(autoId, patientCd);
    }

    /**
     * 複合キーの取得(プライマリキーの取得)
     */
    public Yakurekibo2ShohouSubPK getYakurekibo2ShohouSubPK() {
        // Returns the live key object, not a copy, so calling its setters changes this entity's
        // equality and hash code.
        return yakurekibo2ShohouSubPK;
    }

    /**
     * 複合キーのセット(プライマリキーのセット)
     */
    public void setYakurekibo2ShohouSubPK(Yakurekibo2ShohouSubPK yakurekibo2ShohouSubPK) {
        this.yakurekibo2ShohouSubPK = yakurekibo2ShohouSubPK;
    }

    // Returns the stored Date object itself, so a caller that mutates it changes this entity's
    // value.
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getSidouNaiyou() {
        return sidouNaiyou;
    }

    public void setSidouNaiyou(String sidouNaiyou) {
        this.sidouNaiyou = sidouNaiyou;
    }

    public String getShohouNaiyou() {
        return shohouNaiyou;
    }

    public void setShohouNaiyou(String shohouNaiyou) {
        this.shohouNaiyou = shohouNaiyou;
    }

    // Same reference behaviour as getDate: the returned Date is the field's own object.
    public Date getShohoubi() {
        return shohoubi;
    }

    public void setShohoubi(Date shohoubi) {
        this.shohoubi = shohoubi;
    }

    public String getShinryouka() {
        return shinryouka;
    }

    public void setShinryouka(String shinryouka) {
        this.shinryouka = shinryouka;
    }

    public String getShohouiName() {
        return shohouiName;
    }

    public void setShohouiName(String shohouiName) {
        this.shohouiName = shohouiName;
    }

    // Kept as a BigInteger, so arithmetic on it goes through BigInteger methods rather than
    // operators.
    public BigInteger getSeq() {
        return seq;
    }

    public void setSeq(BigInteger seq) {
        this.seq = seq;
    }

    // An Integer rather than an int, so an absent column value can be held as null. Callers
    // unboxing it must check for null first.
    public Integer getIsHuku() {
        return isHuku;
    }

    public void setIsHuku(Integer isHuku) {
        this.isHuku = isHuku;
    }

    /**
     * ハッシュコード
     * 詳しくは {@link Object#hashCode()}
     */
    @Override
    public int hashCode() {
        // Starts from 0 and adds the key's hash, so an entity with no key hashes to 0, and
        // otherwise its hash equals the key's own hash code.
        int hash = 0;
        hash += (yakurekibo2ShohouSubPK != null ? yakurekibo2ShohouSubPK.hashCode() : 0);
        return hash;
    }

    /**
     * 等価
     * 詳しくは {@link Object#equals(Object)}
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Yakurekibo2ShohouSub)) {
            // instanceof is false for null, so equals(null) returns false here.
            return false;
        }
        Yakurekibo2ShohouSub other = (Yakurekibo2ShohouSub) object;
        // Returns false when only this side lacks a key, or when this key does not equal the
        // other's. If both keys are null, neither branch fires and the method falls through to
        // true. Non-key columns never take part in the comparison.
        if ((this.yakurekibo2ShohouSubPK == null && other.yakurekibo2ShohouSubPK != null) || (this.yakurekibo2ShohouSubPK != null && !this.yakurekibo2ShohouSubPK.equals(other.yakurekibo2ShohouSubPK))) {
            return false;
        }
        return true;
    }

    /**
     * Stringの取得
     * 詳しくは {@link Object#toString()}
     */
    @Override
    public String toString() {
        // Shows the fully qualified class name plus the key's own toString, and no other column.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub[yakurekibo2ShohouSubPK=" + yakurekibo2ShohouSubPK + "]";
    }

}
