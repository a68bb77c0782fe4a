/*
 * Maps one row of the PATIENT table to a JPA entity keyed by the integer patientCd, with one
 * column-mapped field per attribute and plain getters and setters. The named queries give callers
 * a lookup for every mapped field, each an exact equality match, so a query returns all rows whose
 * value equals the parameter, never a partial match. Identity, hashing, ordering and the string
 * form all depend on patientCd alone, so two instances with the same code are treated as the same
 * patient however their other fields differ.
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

@Entity
@Table(name = "PATIENT")
@NamedQueries({
    // The JPQL strings name the Java fields, not the columns, so renaming a field means renaming
    // it in its query as well; the caller binds the named parameter, such as :patientCd, before
    // running the query, and findAll returns every row with no declared order.
    @NamedQuery(name = "Patient.findAll", query = "SELECT p FROM Patient p"),
    @NamedQuery(name = "Patient.findByPatientCd", query = "SELECT p FROM Patient p WHERE p.patientCd = :patientCd"),
    @NamedQuery(name = "Patient.findByName", query = "SELECT p FROM Patient p WHERE p.name = :name"),
    @NamedQuery(name = "Patient.findByKana", query = "SELECT p FROM Patient p WHERE p.kana = :kana"),
    @NamedQuery(name = "Patient.findByAge", query = "SELECT p FROM Patient p WHERE p.age = :age"),
    @NamedQuery(name = "Patient.findBySex", query = "SELECT p FROM Patient p WHERE p.sex = :sex"),
    @NamedQuery(name = "Patient.findByBirthday", query = "SELECT p FROM Patient p WHERE p.birthday = :birthday"),
    @NamedQuery(name = "Patient.findByMemo", query = "SELECT p FROM Patient p WHERE p.memo = :memo"),
    @NamedQuery(name = "Patient.findById", query = "SELECT p FROM Patient p WHERE p.id = :id"),
    @NamedQuery(name = "Patient.findBySeigappi", query = "SELECT p FROM Patient p WHERE p.seigappi = :seigappi"),
    @NamedQuery(name = "Patient.findByHokenshaNum", query = "SELECT p FROM Patient p WHERE p.hokenshaNum = :hokenshaNum"),
    @NamedQuery(name = "Patient.findByHihokenshaNum", query = "SELECT p FROM Patient p WHERE p.hihokenshaNum = :hihokenshaNum"),
    @NamedQuery(name = "Patient.findByKouhihutannshaNum", query = "SELECT p FROM Patient p WHERE p.kouhihutannshaNum = :kouhihutannshaNum"),
    @NamedQuery(name = "Patient.findByJukyuushaNum", query = "SELECT p FROM Patient p WHERE p.jukyuushaNum = :jukyuushaNum"),
    @NamedQuery(name = "Patient.findByKanyuuseido", query = "SELECT p FROM Patient p WHERE p.kanyuuseido = :kanyuuseido"),
    @NamedQuery(name = "Patient.findByHonninkazoku", query = "SELECT p FROM Patient p WHERE p.honninkazoku = :honninkazoku"),
    @NamedQuery(name = "Patient.findByKanjahutan", query = "SELECT p FROM Patient p WHERE p.kanjahutan = :kanjahutan"),
    @NamedQuery(name = "Patient.findByKouhihutannshaNum2", query = "SELECT p FROM Patient p WHERE p.kouhihutannshaNum2 = :kouhihutannshaNum2"),
    @NamedQuery(name = "Patient.findByJukyuushaNum2", query = "SELECT p FROM Patient p WHERE p.jukyuushaNum2 = :jukyuushaNum2"),
    @NamedQuery(name = "Patient.findByNameEng", query = "SELECT p FROM Patient p WHERE p.nameEng = :nameEng"),
    @NamedQuery(name = "Patient.findByGan", query = "SELECT p FROM Patient p WHERE p.gan = :gan")})
public class Patient implements Serializable, Comparable<Patient> {
    private static final long serialVersionUID = 1L;
    // Primary key with no generation strategy, so the code must come from the caller; optional =
    // false means the provider expects it to be non-null when the row is written.
    @Id
    @Basic(optional = false)
    @Column(name = "PATIENT_CD")
    private Integer patientCd;
    @Column(name = "NAME")
    private String name;
    @Column(name = "KANA")
    private String kana;
    @Column(name = "AGE")
    private Integer age;
    @Column(name = "SEX")
    private Integer sex;
    // TemporalType.DATE stores only the calendar date, so a time of day set on the Date is not
    // kept in the column.
    @Column(name = "BIRTHDAY")
    @Temporal(TemporalType.DATE)
    private Date birthday;
    @Column(name = "MEMO")
    private String memo;
    @Column(name = "ID")
    private String id;
    @Column(name = "SEIGAPPI")
    private Integer seigappi;
    @Column(name = "HOKENSHA_NUM")
    private String hokenshaNum;
    @Column(name = "HIHOKENSHA_NUM")
    private String hihokenshaNum;
    @Column(name = "KOUHIHUTANNSHA_NUM")
    private String kouhihutannshaNum;
    @Column(name = "JUKYUUSHA_NUM")
    private String jukyuushaNum;
    @Column(name = "KANYUUSEIDO")
    private String kanyuuseido;
    @Column(name = "HONNINKAZOKU")
    private String honninkazoku;
    @Column(name = "KANJAHUTAN")
    private String kanjahutan;
    @Column(name = "KOUHIHUTANNSHA_NUM2")
    private String kouhihutannshaNum2;
    @Column(name = "JUKYUUSHA_NUM2")
    private String jukyuushaNum2;
    @Column(name = "NAME_ENG")
    private String nameEng;
    @Column(name = "GAN")
    private Integer gan;

    // No-argument constructor the persistence provider uses to build instances before filling
    // their fields from a row.
    public Patient() {
    }

    // Sets only the key; every other field stays null until set.
    public Patient(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public Integer getPatientCd() {
        return patientCd;
    }

    public void setPatientCd(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKana() {
        return kana;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    // Returns the stored Date object itself, not a copy.
    public Date getBirthday() {
        return birthday;
    }

    // Keeps the caller's Date object rather than a copy, so later changes to that object alter
    // this patient too.
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSeigappi() {
        return seigappi;
    }

    public void setSeigappi(Integer seigappi) {
        this.seigappi = seigappi;
    }

    public String getHokenshaNum() {
        return hokenshaNum;
    }

    public void setHokenshaNum(String hokenshaNum) {
        this.hokenshaNum = hokenshaNum;
    }

    public String getHihokenshaNum() {
        return hihokenshaNum;
    }

    public void setHihokenshaNum(String hihokenshaNum) {
        this.hihokenshaNum = hihokenshaNum;
    }

    public String getKouhihutannshaNum() {
        return kouhihutannshaNum;
    }

    public void setKouhihutannshaNum(String kouhihutannshaNum) {
        this.kouhihutannshaNum = kouhihutannshaNum;
    }

    public String getJukyuushaNum() {
        return jukyuushaNum;
    }

    public void setJukyuushaNum(String jukyuushaNum) {
        this.jukyuushaNum = jukyuushaNum;
    }

    public String getKanyuuseido() {
        return kanyuuseido;
    }

    public void setKanyuuseido(String kanyuuseido) {
        this.kanyuuseido = kanyuuseido;
    }

    public String getHonninkazoku() {
        return honninkazoku;
    }

    public void setHonninkazoku(String honninkazoku) {
        this.honninkazoku = honninkazoku;
    }

    public String getKanjahutan() {
        return kanjahutan;
    }

    public void setKanjahutan(String kanjahutan) {
        this.kanjahutan = kanjahutan;
    }

    public String getKouhihutannshaNum2() {
        return kouhihutannshaNum2;
    }

    public void setKouhihutannshaNum2(String kouhihutannshaNum2) {
        this.kouhihutannshaNum2 = kouhihutannshaNum2;
    }

    public String getJukyuushaNum2() {
        return jukyuushaNum2;
    }

    public void setJukyuushaNum2(String jukyuushaNum2) {
        this.jukyuushaNum2 = jukyuushaNum2;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public Integer getGan() {
        return gan;
    }

    public void setGan(Integer gan) {
        this.gan = gan;
    }

    @Override
    public int hashCode() {
        // The hash is just the key's hash, which for an Integer is its value (42 hashes to 42), or
        // 0 when the key is null, matching equals, which looks only at patientCd.
        int hash = 0;
        hash += (patientCd != null ? patientCd.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Patient)) {
            return false;
        }
        Patient other = (Patient) object;
        // Returns false when exactly one code is null or when both are set and differ; when both
        // codes are null the check falls through to true, so two patients not yet given a code
        // count as equal.
        if ((this.patientCd == null && other.patientCd != null) || (this.patientCd != null && !this.patientCd.equals(other.patientCd))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so two patients that share a code print the same text whatever
        // their other fields hold.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient[patientCd=" + patientCd + "]";
    }

    @Override
    public int compareTo(Patient o) {
        // A null argument gives -1, placing this patient before null.
        if (o == null) {
            return -1;
        }
        Patient other = o;
        Integer i1 = this.patientCd;
        Integer i2 = o.getPatientCd();
        // A null code is compared as -1, so patients with codes null, 0 and 5 sort as null, 0, 5,
        // and a null code compares equal to a code of -1.
        if (i1 == null) {
            i1 = -1;
        }
        if (i2 == null) {
            i2 = -1;
        }
        // Integer.compareTo gives a negative, zero or positive result; for codes 3 and 7 it is
        // negative, so the patient with 3 sorts first.
        return i1.compareTo(i2);
    }
    
}
