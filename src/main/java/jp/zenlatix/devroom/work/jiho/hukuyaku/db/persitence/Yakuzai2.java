/*
 * Maps the YAKUZAI2 table as a JPA entity keyed by the five-part Yakuzai2PK, with every other
 * column carried as a nullable Integer, BigInteger or String field behind a plain getter and
 * setter. The named queries each select by a single attribute: five go through the embedded key
 * path, and the rest compare top-level columns for exact equality. Identity, hashing and the
 * string form come from the key alone, so rows differing only in non-key columns count as equal
 * objects. The key is stored and returned by reference, so it should not be mutated while the
 * entity sits in a hash-based collection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 服薬指導用医薬品情報 Ver2
 */
@Entity
@Table(name = "YAKUZAI2")
@NamedQueries({
    // The key queries findByYakkaCd, findByShinryoucode, findByAge, findBySex and findByGan each
    // match one of five key components, so any of them can return many rows. SAYOU_LONG and
    // TYUUI_LONG have no named query in this list.
    @NamedQuery(name = "Yakuzai2.findAll", query = "SELECT y FROM Yakuzai2 y"),
    @NamedQuery(name = "Yakuzai2.findByYakkaCd", query = "SELECT y FROM Yakuzai2 y WHERE y.yakuzai2PK.yakkaCd = :yakkaCd"),
    @NamedQuery(name = "Yakuzai2.findByShinryoucode", query = "SELECT y FROM Yakuzai2 y WHERE y.yakuzai2PK.shinryoucode = :shinryoucode"),
    @NamedQuery(name = "Yakuzai2.findByAge", query = "SELECT y FROM Yakuzai2 y WHERE y.yakuzai2PK.age = :age"),
    @NamedQuery(name = "Yakuzai2.findBySex", query = "SELECT y FROM Yakuzai2 y WHERE y.yakuzai2PK.sex = :sex"),
    @NamedQuery(name = "Yakuzai2.findByGan", query = "SELECT y FROM Yakuzai2 y WHERE y.yakuzai2PK.gan = :gan"),
    @NamedQuery(name = "Yakuzai2.findByPicstandard", query = "SELECT y FROM Yakuzai2 y WHERE y.picstandard = :picstandard"),
    @NamedQuery(name = "Yakuzai2.findByPic3", query = "SELECT y FROM Yakuzai2 y WHERE y.pic3 = :pic3"),
    @NamedQuery(name = "Yakuzai2.findByIllustno", query = "SELECT y FROM Yakuzai2 y WHERE y.illustno = :illustno"),
    @NamedQuery(name = "Yakuzai2.findBySayouno", query = "SELECT y FROM Yakuzai2 y WHERE y.sayouno = :sayouno"),
    @NamedQuery(name = "Yakuzai2.findByTyuuino", query = "SELECT y FROM Yakuzai2 y WHERE y.tyuuino = :tyuuino"),
    @NamedQuery(name = "Yakuzai2.findBySayoustandard", query = "SELECT y FROM Yakuzai2 y WHERE y.sayoustandard = :sayoustandard"),
    @NamedQuery(name = "Yakuzai2.findByTyuuijikou", query = "SELECT y FROM Yakuzai2 y WHERE y.tyuuijikou = :tyuuijikou"),
    @NamedQuery(name = "Yakuzai2.findByIssyoki", query = "SELECT y FROM Yakuzai2 y WHERE y.issyoki = :issyoki"),
    @NamedQuery(name = "Yakuzai2.findBySayouc1", query = "SELECT y FROM Yakuzai2 y WHERE y.sayouc1 = :sayouc1"),
    @NamedQuery(name = "Yakuzai2.findBySayouc2", query = "SELECT y FROM Yakuzai2 y WHERE y.sayouc2 = :sayouc2"),
    @NamedQuery(name = "Yakuzai2.findByTyuuistandard", query = "SELECT y FROM Yakuzai2 y WHERE y.tyuuistandard = :tyuuistandard"),
    @NamedQuery(name = "Yakuzai2.findBySayou", query = "SELECT y FROM Yakuzai2 y WHERE y.sayou = :sayou")})
public class Yakuzai2 implements Serializable {

    /** シリアルバージョンUID */
    private static final long serialVersionUID = 1L;

    /**
     * yakuzai2PK 複合キー
     * yakka_Cd      YAKKA_CD             mandatory
     * shinryoucode  SHINRYOUCODE         mandatory
     * age           AGE                  mandatory
     * sex           SEX                  mandatory
     * gan           GAN                  mandatory
     */
    @EmbeddedId
    protected Yakuzai2PK yakuzai2PK;

    /**
     * picstandard  PICSTANDARD           optional
     */
    @Column(name = "PICSTANDARD")
    private Integer picstandard;

    /**
     * pic3         PIC3                  optional
     */
    @Column(name = "PIC3")
    private BigInteger pic3;

    /**
     * illustno     ILLUSTNO              optional
     */
    @Column(name = "ILLUSTNO")
    private BigInteger illustno;

    /**
     * sayouno      SAYOUNO               optional
     */
    @Column(name = "SAYOUNO")
    private Integer sayouno;

    /**
     * tyuuino      TYUUINO               optional
     */
    @Column(name = "TYUUINO")
    private Integer tyuuino;

    /**
     * sayoustandard SAYOUSTANDARD        optional
     */
    @Column(name = "SAYOUSTANDARD")
    private String sayoustandard;

    /**
     * tyuuijikou    TYUUIJIKOU           optional
     */
    @Column(name = "TYUUIJIKOU")
    private Integer tyuuijikou;

    /**
     * issyoki      ISSYOKI               optional
     */
    @Column(name = "ISSYOKI")
    private Integer issyoki;

    /**
     * sayouc1      SAYOUC1               optional
     */
    @Column(name = "SAYOUC1")
    private String sayouc1;

    /**
     * sayouc2      SAYOUC2               optional
     */
    @Column(name = "SAYOUC2")
    private String sayouc2;

    /**
     * tyuuistandard  TYUUISTANDARD       optional
     */
    @Column(name = "TYUUISTANDARD")
    private String tyuuistandard;

    /**
     * sayou        SAYOU                 optional
     */
    @Column(name = "SAYOU")
    private Integer sayou;
    // Unlike the fields above, SAYOU_LONG carries no column note, but it is mapped the same way:
    // nullable, and read and written through getSayouLong and setSayouLong.
    @Column(name = "SAYOU_LONG")
    private String sayouLong;
    // Mapped to TYUUI_LONG and reached through getTyuuiLong and setTyuuiLong; like sayouLong, it
    // has no named query.
    @Column(name = "TYUUI_LONG")
    private String tyuuiLong;

    /**
     * コンストラクタ
     */
    public Yakuzai2() {
    }

    /**
     * コンストラクタ
     * @param yakuzai2PK 複合主キー
     */
    public Yakuzai2(Yakuzai2PK yakuzai2PK) {
        // The key is kept by reference, so later changes to the passed key object show through
        // this entity.
        this.yakuzai2PK = yakuzai2PK;
    }

    /**
     * コンストラクタ
     * @param yakkaCd
     * @param shinryoucode
     * @param age
     * @param sex
     * @param gan
     */
    public Yakuzai2(String yakkaCd, String shinryoucode, int age, int sex, int gan) {
        // Arguments pass straight through in the Yakuzai2PK constructor's order: yakkaCd,
        // shinryoucode, age, sex, gan. Swapping the two Strings or any of the three ints still
        // compiles but builds a different key.
        this.yakuzai2PK = new Yakuzai2PK(yakkaCd, shinryoucode, age, sex, gan);
    }

    /**
     * 複合キーの取得(プライマリキーの取得)
     */
    public Yakuzai2PK getYakuzai2PK() {
        // Returns the live key, not a copy, so changing its parts changes this entity's equality
        // and hash code.
        return yakuzai2PK;
    }

    /**
     *  複合キーのセット(プライマリキーのセット)
     */
    public void setYakuzai2PK(Yakuzai2PK yakuzai2PK) {
        this.yakuzai2PK = yakuzai2PK;
    }

    public Integer getPicstandard() {
        return picstandard;
    }

    public void setPicstandard(Integer picstandard) {
        this.picstandard = picstandard;
    }

    // pic3 and illustno are BigInteger while picstandard is an Integer, so code moving values
    // between them must convert explicitly.
    public BigInteger getPic3() {
        return pic3;
    }

    public void setPic3(BigInteger pic3) {
        this.pic3 = pic3;
    }

    public BigInteger getIllustno() {
        return illustno;
    }

    public void setIllustno(BigInteger illustno) {
        this.illustno = illustno;
    }

    public Integer getSayouno() {
        return sayouno;
    }

    public void setSayouno(Integer sayouno) {
        this.sayouno = sayouno;
    }

    public Integer getTyuuino() {
        return tyuuino;
    }

    public void setTyuuino(Integer tyuuino) {
        this.tyuuino = tyuuino;
    }

    public String getSayoustandard() {
        return sayoustandard;
    }

    public void setSayoustandard(String sayoustandard) {
        this.sayoustandard = sayoustandard;
    }

    public Integer getTyuuijikou() {
        return tyuuijikou;
    }

    public void setTyuuijikou(Integer tyuuijikou) {
        this.tyuuijikou = tyuuijikou;
    }

    public Integer getIssyoki() {
        return issyoki;
    }

    public void setIssyoki(Integer issyoki) {
        this.issyoki = issyoki;
    }

    public String getSayouc1() {
        return sayouc1;
    }

    public void setSayouc1(String sayouc1) {
        this.sayouc1 = sayouc1;
    }

    public String getSayouc2() {
        return sayouc2;
    }

    public void setSayouc2(String sayouc2) {
        this.sayouc2 = sayouc2;
    }

    public String getTyuuistandard() {
        return tyuuistandard;
    }

    public void setTyuuistandard(String tyuuistandard) {
        this.tyuuistandard = tyuuistandard;
    }

    public Integer getSayou() {
        return sayou;
    }

    public void setSayou(Integer sayou) {
        this.sayou = sayou;
    }

    public String getSayouLong() {
        return sayouLong;
    }

    public void setSayouLong(String sayouLong) {
        this.sayouLong = sayouLong;
    }

    public String getTyuuiLong() {
        return tyuuiLong;
    }

    public void setTyuuiLong(String tyuuiLong) {
        this.tyuuiLong = tyuuiLong;
    }

    /**
     * ハッシュコード
     * 詳しくは {@link Object#hashCode()}
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // An entity with no key hashes to 0; otherwise its hash is exactly the key's hash.
        hash += (yakuzai2PK != null ? yakuzai2PK.hashCode() : 0);
        return hash;
    }

    /**
     * 等価
     * 詳しくは {@link Object#equals(Object)}
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Yakuzai2)) {
            // instanceof is false for null, so equals(null) returns false.
            return false;
        }
        Yakuzai2 other = (Yakuzai2) object;
        // Returns false when only this side lacks a key, or when this key does not equal the
        // other's. If both keys are null, the method falls through to true. None of the other
        // columns are consulted.
        if ((this.yakuzai2PK == null && other.yakuzai2PK != null) || (this.yakuzai2PK != null && !this.yakuzai2PK.equals(other.yakuzai2PK))) {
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
        // Prints only the class name and the key's toString, so two entities with the same key
        // print identically.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2[yakuzai2PK=" + yakuzai2PK + "]";
    }

}
