/*
 * Maps one row of YAKUREKIBO1_SHOHOU_SUB, identified by an embedded composite key of autoId and
 * patientCd, with two date columns, four text columns, a BigInteger seq and an Integer isHuku. An
 * instance is built either from a ready key object or from the two ints, which creates the key
 * inside. equals and hashCode delegate to the key's value comparison, so two entities match when
 * both key parts match. No relationship to other entities is declared; patientCd is held only as a
 * plain key field.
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
 * 薬歴簿 処方副情報エンティティ.
 * 
 */
@Entity
@Table(name = "YAKUREKIBO1_SHOHOU_SUB")
@NamedQueries({
    // findByAutoId and findByPatientCd reach into the embedded key through the path
    // yakurekibo1ShohouSubPK, so renaming that field also means editing these strings.
    // findByPatientCd can return several rows, since patientCd is only half of the key.
    @NamedQuery(name = "Yakurekibo1ShohouSub.findAll", query = "SELECT y FROM Yakurekibo1ShohouSub y"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByAutoId", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.yakurekibo1ShohouSubPK.autoId = :autoId"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByPatientCd", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.yakurekibo1ShohouSubPK.patientCd = :patientCd"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByShohoubi", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.shohoubi = :shohoubi"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByChouzaibi", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.chouzaibi = :chouzaibi"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByIryoukikanName", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.iryoukikanName = :iryoukikanName"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByShohouiName", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.shohouiName = :shohouiName"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByShohouNaiyou", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.shohouNaiyou = :shohouNaiyou"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findBySidouNaiyou", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.sidouNaiyou = :sidouNaiyou"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findBySeq", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.seq = :seq"),
    @NamedQuery(name = "Yakurekibo1ShohouSub.findByIsHuku", query = "SELECT y FROM Yakurekibo1ShohouSub y WHERE y.isHuku = :isHuku")})
public class Yakurekibo1ShohouSub implements Serializable {

    private static final long serialVersionUID = 1L;

    // This field is left null by the no-argument constructor; until a key is set, hashCode returns
    // 0 and toString prints null for it.
    @EmbeddedId
    protected Yakurekibo1ShohouSubPK yakurekibo1ShohouSubPK;

    // SHOHOUBI and CHOUZAIBI are both stored as dates only, so any time of day on the given Date
    // is not kept.
    @Column(name = "SHOHOUBI")
    @Temporal(TemporalType.DATE)
    private Date shohoubi;

    @Column(name = "CHOUZAIBI")
    @Temporal(TemporalType.DATE)
    private Date chouzaibi;

    @Column(name = "IRYOUKIKAN_NAME")
    private String iryoukikanName;

    @Column(name = "SHOHOUI_NAME")
    private String shohouiName;

    @Column(name = "SHOHOU_NAIYOU")
    private String shohouNaiyou;

    @Column(name = "SIDOU_NAIYOU")
    private String sidouNaiyou;

    // BigInteger allows values beyond the long range; compare values with equals or compareTo, not
    // ==.
    @Column(name = "SEQ")
    private BigInteger seq;

    // This is a boxed Integer, so a null column stays null; it is not a boolean, and nothing here
    // limits it to 0 or 1.
    @Column(name = "IS_HUKU")
    private Integer isHuku;

    public Yakurekibo1ShohouSub() {
    }

    // The entity keeps the key object passed in, so later calls to that key's setters change this
    // entity's identity.
    public Yakurekibo1ShohouSub(Yakurekibo1ShohouSubPK yakurekibo1ShohouSubPK) {
        this.yakurekibo1ShohouSubPK = yakurekibo1ShohouSubPK;
    }

    // Builds the key from the two ints with autoId first: (10, 42) gives autoId 10 and patientCd
    // 42. Swapping the arguments silently yields a different key.
    public Yakurekibo1ShohouSub(int autoId, int patientCd) {
        this.yakurekibo1ShohouSubPK = new Yakurekibo1ShohouSubPK(autoId, patientCd);
    }

    public Yakurekibo1ShohouSubPK getYakurekibo1ShohouSubPK() {
        return yakurekibo1ShohouSubPK;
    }

    public void setYakurekibo1ShohouSubPK(Yakurekibo1ShohouSubPK yakurekibo1ShohouSubPK) {
        this.yakurekibo1ShohouSubPK = yakurekibo1ShohouSubPK;
    }

    public Date getShohoubi() {
        return shohoubi;
    }

    public void setShohoubi(Date shohoubi) {
        this.shohoubi = shohoubi;
    }

    public Date getChouzaibi() {
        return chouzaibi;
    }

    public void setChouzaibi(Date chouzaibi) {
        this.chouzaibi = chouzaibi;
    }

    public String getIryoukikanName() {
        return iryoukikanName;
    }

    public void setIryoukikanName(String iryoukikanName) {
        this.iryoukikanName = iryoukikanName;
    }

    public String getShohouiName() {
        return shohouiName;
    }

    public void setShohouiName(String shohouiName) {
        this.shohouiName = shohouiName;
    }

    public String getShohouNaiyou() {
        return shohouNaiyou;
    }

    public void setShohouNaiyou(String shohouNaiyou) {
        this.shohouNaiyou = shohouNaiyou;
    }

    public String getSidouNaiyou() {
        return sidouNaiyou;
    }

    public void setSidouNaiyou(String sidouNaiyou) {
        this.sidouNaiyou = sidouNaiyou;
    }

    public BigInteger getSeq() {
        return seq;
    }

    public void setSeq(BigInteger seq) {
        this.seq = seq;
    }

    public Integer getIsHuku() {
        return isHuku;
    }

    public void setIsHuku(Integer isHuku) {
        this.isHuku = isHuku;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0; otherwise the key's sum-based hash is used, which keeps hashCode
        // consistent with equals.
        hash += (yakurekibo1ShohouSubPK != null ? yakurekibo1ShohouSubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Yakurekibo1ShohouSub)) {
            return false;
        }
        Yakurekibo1ShohouSub other = (Yakurekibo1ShohouSub) object;
        // Delegates to the key's field-by-field equals; when both keys are null the method returns
        // true.
        if ((this.yakurekibo1ShohouSubPK == null && other.yakurekibo1ShohouSubPK != null)
            || (this.yakurekibo1ShohouSubPK != null && !this.yakurekibo1ShohouSubPK
                .equals(other.yakurekibo1ShohouSubPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub[yakurekibo1ShohouSubPK="
            + yakurekibo1ShohouSubPK + "]";
    }

}
