/*
 * Maps one row of the HANYOU_SHOHOU table to a JPA entity holding a prescription's number,
 * dispensing date, department, patient details, reception number and flags. It also declares a
 * named JPQL query for selecting rows by every mapped column. The overriding equals and hashCode
 * look only at the primary key, so the persistence context and hashed collections treat rows with
 * the same key as one object. The separate overload equals(HanyouShohou, int) compares content
 * field by field and returns false at the first difference. In that comparison, dates are reduced
 * to the calendar day and null flags are normalised first.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Calendar;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * 汎用処方
 */
@Entity
@Table(name = "HANYOU_SHOHOU")
@NamedQueries({
    // Every query uses plain equality on one column, so string lookups such as findByPatientName
    // match whole values only, never partial text.
    @NamedQuery(name = "HanyouShohou.findAll", query = "SELECT h FROM HanyouShohou h"),
    @NamedQuery(name = "HanyouShohou.findByHanyouShohouId", query = "SELECT h FROM HanyouShohou h WHERE h.hanyouShohouId = :hanyouShohouId"),
    @NamedQuery(name = "HanyouShohou.findByShohouNo", query = "SELECT h FROM HanyouShohou h WHERE h.shohouNo = :shohouNo"),
    @NamedQuery(name = "HanyouShohou.findByChouzaibi", query = "SELECT h FROM HanyouShohou h WHERE h.chouzaibi = :chouzaibi"),
    @NamedQuery(name = "HanyouShohou.findByShinryouka", query = "SELECT h FROM HanyouShohou h WHERE h.shinryouka = :shinryouka"),
    @NamedQuery(name = "HanyouShohou.findByShinryoukaCd", query = "SELECT h FROM HanyouShohou h WHERE h.shinryoukaCd = :shinryoukaCd"),
    @NamedQuery(name = "HanyouShohou.findByMemo", query = "SELECT h FROM HanyouShohou h WHERE h.memo = :memo"),
    @NamedQuery(name = "HanyouShohou.findByLayout", query = "SELECT h FROM HanyouShohou h WHERE h.layout = :layout"),
    @NamedQuery(name = "HanyouShohou.findByPatientName", query = "SELECT h FROM HanyouShohou h WHERE h.patientName = :patientName"),
    @NamedQuery(name = "HanyouShohou.findByHurigana", query = "SELECT h FROM HanyouShohou h WHERE h.hurigana = :hurigana"),
    @NamedQuery(name = "HanyouShohou.findByBirthday", query = "SELECT h FROM HanyouShohou h WHERE h.birthday = :birthday"),
    @NamedQuery(name = "HanyouShohou.findByAge", query = "SELECT h FROM HanyouShohou h WHERE h.age = :age"),
    @NamedQuery(name = "HanyouShohou.findByIsSex", query = "SELECT h FROM HanyouShohou h WHERE h.isSex = :isSex"),
    @NamedQuery(name = "HanyouShohou.findByUketsukeBangou", query = "SELECT h FROM HanyouShohou h WHERE h.uketsukeBangou = :uketsukeBangou"),
    @NamedQuery(name = "HanyouShohou.findById", query = "SELECT h FROM HanyouShohou h WHERE h.id = :id"),
    @NamedQuery(name = "HanyouShohou.findByIsGan", query = "SELECT h FROM HanyouShohou h WHERE h.isGan = :isGan")})
public class HanyouShohou implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so the application must assign this key before persisting; it is
    // also the only input to hashCode, equals(Object) and toString.
    @Id
    @Basic(optional = false)
    @Column(name = "HANYOU_SHOHOU_ID")
    private Integer hanyouShohouId;
    @Column(name = "SHOHOU_NO")
    private String shohouNo;
    // TemporalType.DATE keeps only the date part in the column, so any time of day set here does
    // not survive a round trip through the database.
    @Column(name = "CHOUZAIBI")
    @Temporal(TemporalType.DATE)
    private Date chouzaibi;
    @Column(name = "SHINRYOUKA")
    private String shinryouka;
    @Column(name = "SHINRYOUKA_CD")
    private String shinryoukaCd;
    @Column(name = "MEMO")
    private String memo;
    @Column(name = "LAYOUT")
    private Integer layout;
    @Column(name = "PATIENT_NAME")
    private String patientName;
    @Column(name = "HURIGANA")
    private String hurigana;
    @Column(name = "BIRTHDAY")
    @Temporal(TemporalType.DATE)
    private Date birthday;
    @Column(name = "AGE")
    private Integer age;
    // Kept as an integer code rather than a boolean; the content comparison treats null as 2.
    @Column(name = "IS_SEX")
    private Integer isSex;
    // Starts at zero rather than null, so a newly built instance takes the non-null branch in the
    // content comparison unless a caller sets it to null.
    @Column(name = "UKETSUKE_BANGOU")
    private BigInteger uketsukeBangou = BigInteger.ZERO;
    @Column(name = "ID")
    private String id;
    @Column(name = "IS_GAN")
    private Integer isGan;

    public static final int CHECK_INPUT = 0;
    public static final int CHECK_6 = 102;
    public static final int CHECK_6_ENG = 106;
    public static final int CHECK_4_CHAR = 113;
    public static final int CHECK_4_2PIC = 101;
    public static final int CHECK_4_BIKOU = 115;
    public static final int CHECK_2 = 107;
    public static final int CHECK_WITHOUT_TYUUI = 104;
    public static final int CHECK_8 = 105;

    public HanyouShohou() {
    }

    // Sets only the key; the other fields stay null, except the reception number, which stays
    // zero.
    public HanyouShohou(Integer hanyouShohouId) {
        this.hanyouShohouId = hanyouShohouId;
    }

    public Integer getHanyouShohouId() {
        return hanyouShohouId;
    }

    public void setHanyouShohouId(Integer hanyouShohouId) {
        this.hanyouShohouId = hanyouShohouId;
    }

    public String getShohouNo() {
        return shohouNo;
    }

    public void setShohouNo(String shohouNo) {
        this.shohouNo = shohouNo;
    }

    public Date getChouzaibi() {
        return chouzaibi;
    }

    public void setChouzaibi(Date chouzaibi) {
        this.chouzaibi = chouzaibi;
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

    public Integer getLayout() {
        return layout;
    }

    public void setLayout(Integer layout) {
        this.layout = layout;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getHurigana() {
        return hurigana;
    }

    public void setHurigana(String hurigana) {
        this.hurigana = hurigana;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getIsSex() {
        return isSex;
    }

    public void setIsSex(Integer isSex) {
        this.isSex = isSex;
    }

    public BigInteger getUketsukeBangou() {
        return uketsukeBangou;
    }

    public void setUketsukeBangou(BigInteger uketsukeBangou) {
        this.uketsukeBangou = uketsukeBangou;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsGan() {
        return isGan;
    }

    public void setIsGan(Integer isGan) {
        this.isGan = isGan;
    }

    // A null key contributes 0, so every instance without a key shares one hash value, which
    // matches equals(Object) treating them as equal.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (hanyouShohouId != null ? hanyouShohouId.hashCode() : 0);
        return hash;
    }

    // An argument statically typed HanyouShohou together with an int selects the content overload
    // below instead; this version compares keys only.
    @Override
    public boolean equals(Object object) {
        // Two instances without an id are treated as equal
        if (!(object instanceof HanyouShohou)) {
            return false;
        }
        HanyouShohou other = (HanyouShohou) object;
        // Rejects when exactly this key is null, or when this key is set and differs. For example,
        // 5 against null fails through Integer.equals(null), while null against null falls through
        // to true.
        if ((this.hanyouShohouId == null && other.hanyouShohouId != null) || (this.hanyouShohouId != null && !this.hanyouShohouId.equals(other.hanyouShohouId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so two instances with different content but the same key print
        // identically.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou[hanyouShohouId=" + hanyouShohouId + "]";
    }

    /**
     * 処方箋の内容が同じかチェック（obj が null の場合は同じとみなす。mode は未使用）
     */
    public boolean equals(HanyouShohou obj, int mode) {
        if (obj == null) {
            return true;
        }

        // Every string field here goes through HukuyakuUtil.objToString on both sides, so how null
        // compares with a real value depends on that helper.
        if (HukuyakuUtil.objToString(shohouNo).equals(HukuyakuUtil.objToString(obj.getShohouNo())) == false) {
            // 処方箋―連番
            return false;
        }

        // Three-way rule for the dispensing date: both null counts as a match, exactly one null is
        // a mismatch, and when both are set only year, month and day are compared.
        if (this.chouzaibi == null) {
            // 調剤日
            if (obj.getChouzaibi() != null)
                return false;
        }
        else if (obj.getChouzaibi() == null) {
            if (this.chouzaibi != null)
                return false;

        } // 調剤日で比較
        else if (this.chouzaibi != null && obj.getChouzaibi() != null) {
            // 時刻を無視して年月日だけで比較
            Calendar c1 = Calendar.getInstance();
            // Calendar.getInstance uses the JVM default time zone, so two instants count as the
            // same day only relative to that zone; changing the default zone can change the
            // outcome.
            Calendar c2 = Calendar.getInstance();
            c1.setTime(this.chouzaibi);
            c2.setTime(obj.getChouzaibi());
            int year1 = c1.get(Calendar.YEAR);
            int year2 = c2.get(Calendar.YEAR);
            int month1 = c1.get(Calendar.MONTH);
            int month2 = c2.get(Calendar.MONTH);
            int day1 = c1.get(Calendar.DAY_OF_MONTH);
            int day2 = c2.get(Calendar.DAY_OF_MONTH);

            // For example, two values on the same day at 09:00 and 18:00 give equal year, month
            // and day, so they pass; MONTH is zero-based, but both sides use it alike.
            if (year1 != year2 || month1 != month2 || day1 != day2) {
                return false;
            }
        }

        if (this.uketsukeBangou == null) {
            // 受付番号
            if (obj.getUketsukeBangou() != null)
                return false;
        }
        else if (obj.getUketsukeBangou() == null) {
            if (this.uketsukeBangou != null)
                return false;
        }
        else if (this.uketsukeBangou != null && obj.getUketsukeBangou() != null) {
            // BigInteger.equals compares numeric value, so two separately created values of 42
            // match.
            if (this.uketsukeBangou.equals(obj.getUketsukeBangou()) == false)
                return false;
        }

        if (HukuyakuUtil.objToString(this.id).equals(HukuyakuUtil.objToString(obj.getId())) == false) {
            // ID
            return false;
        }

        // Null becomes 2 before comparing, so null and an explicit 2 count as the same, while null
        // against 1 fails; the int is autoboxed, and Integer.equals compares by value.
        Integer checkInt1 = (this.isSex != null) ? this.isSex.intValue() : 2;
        Integer checkInt2 = (obj.getIsSex() != null) ? obj.getIsSex().intValue() : 2;
        if (checkInt1.equals(checkInt2) == false) {
            // 性別
            return false;
        }

        if (HukuyakuUtil.objToString(this.patientName).equals(HukuyakuUtil.objToString(obj.getPatientName())) == false) {
            // 患者名
            return false;
        }

        if (HukuyakuUtil.objToString(this.hurigana).equals(HukuyakuUtil.objToString(obj.getHurigana())) == false) {
            // フリガナ
            return false;
        }

        if (this.birthday == null) {
            // 生年月日
            if (obj.getBirthday() != null)
                return false;

        }
        else if (obj.getBirthday() == null) {
            if (this.birthday != null)
                return false;

        }
        else if (this.birthday != null && obj.getBirthday() != null) {
            // Same day-only comparison as the dispensing date, in the same default time zone.
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(this.birthday);
            c2.setTime(obj.getBirthday());
            int year1 = c1.get(Calendar.YEAR);
            int year2 = c2.get(Calendar.YEAR);
            int month1 = c1.get(Calendar.MONTH);
            int month2 = c2.get(Calendar.MONTH);
            int day1 = c1.get(Calendar.DAY_OF_MONTH);
            int day2 = c2.get(Calendar.DAY_OF_MONTH);

            if (year1 != year2 || month1 != month2 || day1 != day2) {
                return false;
            }
        }
        // Both ages go through HukuyakuUtil.objToInt and are compared as primitives, so the result
        // for a null age depends on what that helper returns.
        int age1 = HukuyakuUtil.objToInt(this.age);
        int age2 = HukuyakuUtil.objToInt(obj.getAge());
        if (age1 != age2) {
            // 年齢
            return false;
        }

        if (HukuyakuUtil.objToString(this.shinryoukaCd).equals(HukuyakuUtil.objToString(obj.getShinryoukaCd())) == false) {
            // 診療科CD
            return false;
        }

        if (HukuyakuUtil.objToString(this.shinryouka).equals(HukuyakuUtil.objToString(obj.getShinryouka())) == false) {
            // 診療科
            return false;
        }

        // Same normalisation as the sex code: a null flag is treated as 2, so null and 2 match.
        Integer checkInt3 = (this.isGan != null) ? this.isGan.intValue() : 2;
        Integer checkInt4 = (obj.getIsGan() != null) ? obj.getIsGan().intValue() : 2;
        if (checkInt3.equals(checkInt4) == false) {
            // 悪性新生物
            return false;
        }

        if (HukuyakuUtil.objToString(this.memo).equals(HukuyakuUtil.objToString(obj.getMemo())) == false) {
            // メモ
            return false;
        }

        // Reached only after every compared field has matched. The key and layout are not among
        // those compared, so rows with different keys or layouts can still be equal in content.
        return true;
    }

}
