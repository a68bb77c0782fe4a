/*
 * Maps one row of the YAKUREKIBO1 table to an entity keyed by an integer patientCd that the caller
 * supplies, alongside a date, a float weight and many optional string columns. Fields are read and
 * written only through the getter and setter pairs, and rows are looked up through named queries,
 * one per column. equals, hashCode and toString depend on patientCd alone, so two instances with
 * the same patientCd but different other columns compare equal.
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
 * 薬歴簿エンティティ.
 * 
 */
@Entity
@Table(name = "YAKUREKIBO1")
@NamedQueries({
    // Every query except findByPatientCd may return any number of rows, since only PATIENT_CD is
    // the key. findByCreateDate compares a date-only value. findByAddress and findByNotes need an
    // exact string match, not a partial one.
    @NamedQuery(name = "Yakurekibo1.findAll", query = "SELECT y FROM Yakurekibo1 y"),
    @NamedQuery(name = "Yakurekibo1.findByPatientCd", query = "SELECT y FROM Yakurekibo1 y WHERE y.patientCd = :patientCd"),
    @NamedQuery(name = "Yakurekibo1.findByCreateDate", query = "SELECT y FROM Yakurekibo1 y WHERE y.createDate = :createDate"),
    @NamedQuery(name = "Yakurekibo1.findBySyurui", query = "SELECT y FROM Yakurekibo1 y WHERE y.syurui = :syurui"),
    @NamedQuery(name = "Yakurekibo1.findBySyubetsu", query = "SELECT y FROM Yakurekibo1 y WHERE y.syubetsu = :syubetsu"),
    @NamedQuery(name = "Yakurekibo1.findByKubun", query = "SELECT y FROM Yakurekibo1 y WHERE y.kubun = :kubun"),
    @NamedQuery(name = "Yakurekibo1.findByHutanWariai", query = "SELECT y FROM Yakurekibo1 y WHERE y.hutanWariai = :hutanWariai"),
    @NamedQuery(name = "Yakurekibo1.findByShichousonNo1", query = "SELECT y FROM Yakurekibo1 y WHERE y.shichousonNo1 = :shichousonNo1"),
    @NamedQuery(name = "Yakurekibo1.findByJukyuushaNo1", query = "SELECT y FROM Yakurekibo1 y WHERE y.jukyuushaNo1 = :jukyuushaNo1"),
    @NamedQuery(name = "Yakurekibo1.findByShichousonNo2", query = "SELECT y FROM Yakurekibo1 y WHERE y.shichousonNo2 = :shichousonNo2"),
    @NamedQuery(name = "Yakurekibo1.findByJukyuushaNo2", query = "SELECT y FROM Yakurekibo1 y WHERE y.jukyuushaNo2 = :jukyuushaNo2"),
    @NamedQuery(name = "Yakurekibo1.findByHokenshaNo", query = "SELECT y FROM Yakurekibo1 y WHERE y.hokenshaNo = :hokenshaNo"),
    @NamedQuery(name = "Yakurekibo1.findByHihokenshaShou", query = "SELECT y FROM Yakurekibo1 y WHERE y.hihokenshaShou = :hihokenshaShou"),
    @NamedQuery(name = "Yakurekibo1.findByWeight", query = "SELECT y FROM Yakurekibo1 y WHERE y.weight = :weight"),
    @NamedQuery(name = "Yakurekibo1.findByTel", query = "SELECT y FROM Yakurekibo1 y WHERE y.tel = :tel"),
    @NamedQuery(name = "Yakurekibo1.findByZipCode", query = "SELECT y FROM Yakurekibo1 y WHERE y.zipCode = :zipCode"),
    @NamedQuery(name = "Yakurekibo1.findByAddress", query = "SELECT y FROM Yakurekibo1 y WHERE y.address = :address"),
    @NamedQuery(name = "Yakurekibo1.findByYesOrNo1", query = "SELECT y FROM Yakurekibo1 y WHERE y.yesOrNo1 = :yesOrNo1"),
    @NamedQuery(name = "Yakurekibo1.findByYesOrNo2", query = "SELECT y FROM Yakurekibo1 y WHERE y.yesOrNo2 = :yesOrNo2"),
    @NamedQuery(name = "Yakurekibo1.findByNotes", query = "SELECT y FROM Yakurekibo1 y WHERE y.notes = :notes")})
public class Yakurekibo1 implements Serializable {

    // This is the fixed stream version for Java serialization of this entity; it is not derived
    // from the fields, so editing them leaves it at 1.
    private static final long serialVersionUID = 1L;

    // There is no @GeneratedValue, so patientCd must be set before persisting, through the
    // one-argument constructor or setPatientCd. Persisting a second instance with an existing
    // patientCd conflicts on the primary key.
    @Id
    @Basic(optional = false)
    @Column(name = "PATIENT_CD")
    private Integer patientCd;

    // TemporalType.DATE keeps only the calendar date, so any time of day on the Date passed in is
    // not stored.
    @Column(name = "CREATE_DATE")
    @Temporal(TemporalType.DATE)
    private Date createDate;

    @Column(name = "SYURUI")
    private String syurui;

    @Column(name = "SYUBETSU")
    private String syubetsu;

    @Column(name = "KUBUN")
    private String kubun;

    // This value is held as text rather than a number, so any arithmetic on it needs parsing
    // first.
    @Column(name = "HUTAN_WARIAI")
    private String hutanWariai;

    @Column(name = "SHICHOUSON_NO1")
    private String shichousonNo1;

    @Column(name = "JUKYUUSHA_NO1")
    private String jukyuushaNo1;

    @Column(name = "SHICHOUSON_NO2")
    private String shichousonNo2;

    @Column(name = "JUKYUUSHA_NO2")
    private String jukyuushaNo2;

    @Column(name = "HOKENSHA_NO")
    private String hokenshaNo;

    @Column(name = "HIHOKENSHA_SHOU")
    private String hihokenshaShou;

    // This is a boxed Float, so a null column reads as null rather than 0, and unboxing it without
    // a null check throws NullPointerException.
    @Column(name = "WEIGHT")
    private Float weight;

    @Column(name = "TEL")
    private String tel;

    @Column(name = "ZIP_CODE")
    private String zipCode;

    @Column(name = "ADDRESS")
    private String address;

    // Both yes/no columns are free strings; nothing here restricts them to particular values.
    @Column(name = "YES_OR_NO1")
    private String yesOrNo1;

    @Column(name = "YES_OR_NO2")
    private String yesOrNo2;

    @Column(name = "NOTES")
    private String notes;

    public Yakurekibo1() {
    }

    // Sets only the key and leaves every other field null, which is what those columns receive if
    // the instance is persisted as is.
    public Yakurekibo1(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public Integer getPatientCd() {
        return patientCd;
    }

    // Under JPA the application must not change the primary key of a managed entity, so call this
    // only on new or detached instances.
    public void setPatientCd(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getSyurui() {
        return syurui;
    }

    public void setSyurui(String syurui) {
        this.syurui = syurui;
    }

    public String getSyubetsu() {
        return syubetsu;
    }

    public void setSyubetsu(String syubetsu) {
        this.syubetsu = syubetsu;
    }

    public String getKubun() {
        return kubun;
    }

    public void setKubun(String kubun) {
        this.kubun = kubun;
    }

    public String getHutanWariai() {
        return hutanWariai;
    }

    public void setHutanWariai(String hutanWariai) {
        this.hutanWariai = hutanWariai;
    }

    public String getShichousonNo1() {
        return shichousonNo1;
    }

    public void setShichousonNo1(String shichousonNo1) {
        this.shichousonNo1 = shichousonNo1;
    }

    public String getJukyuushaNo1() {
        return jukyuushaNo1;
    }

    public void setJukyuushaNo1(String jukyuushaNo1) {
        this.jukyuushaNo1 = jukyuushaNo1;
    }

    public String getShichousonNo2() {
        return shichousonNo2;
    }

    public void setShichousonNo2(String shichousonNo2) {
        this.shichousonNo2 = shichousonNo2;
    }

    public String getJukyuushaNo2() {
        return jukyuushaNo2;
    }

    public void setJukyuushaNo2(String jukyuushaNo2) {
        this.jukyuushaNo2 = jukyuushaNo2;
    }

    public String getHokenshaNo() {
        return hokenshaNo;
    }

    public void setHokenshaNo(String hokenshaNo) {
        this.hokenshaNo = hokenshaNo;
    }

    public String getHihokenshaShou() {
        return hihokenshaShou;
    }

    public void setHihokenshaShou(String hihokenshaShou) {
        this.hihokenshaShou = hihokenshaShou;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYesOrNo1() {
        return yesOrNo1;
    }

    public void setYesOrNo1(String yesOrNo1) {
        this.yesOrNo1 = yesOrNo1;
    }

    public String getYesOrNo2() {
        return yesOrNo2;
    }

    public void setYesOrNo2(String yesOrNo2) {
        this.yesOrNo2 = yesOrNo2;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash uses the key alone so that it agrees with equals; a null patientCd gives 0.
        hash += (patientCd != null ? patientCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Yakurekibo1)) {
            return false;
        }
        Yakurekibo1 other = (Yakurekibo1) object;
        // Returns false when exactly one side has a null patientCd, or when both are non-null and
        // differ. When both are null it falls through to true, so two unkeyed instances count as
        // equal.
        if ((this.patientCd == null && other.patientCd != null)
            || (this.patientCd != null && !this.patientCd.equals(other.patientCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The class name in this literal is fixed text, so moving or renaming the class does not
        // change the output. For example, patientCd 42 prints ...Yakurekibo1[patientCd=42].
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1[patientCd=" + patientCd + "]";
    }

}
