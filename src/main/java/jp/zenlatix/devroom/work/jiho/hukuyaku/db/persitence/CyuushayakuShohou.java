/*
 * JPA entity for table CYUUSHAYAKU_SHOHOU with a single Integer id, CYUUSHAYAKU_SHOHOU_ID, and
 * nullable columns exposed by plain getters and setters. Named queries look up rows by equality on
 * each column. Equality and hash code rest only on the id. The natural order from compareTo sorts
 * by patientCd first, then by id, and treats a null in either field as 0.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigInteger;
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
 * CYUUSHAYAKU_SHOHOUテーブルの値に対応するEntityオブジェクト.
 */
@Entity
@Table(name = "CYUUSHAYAKU_SHOHOU")
@NamedQueries({@NamedQuery(name = "CyuushayakuShohou.findAll", query = "SELECT c FROM CyuushayakuShohou c"), @NamedQuery(name = "CyuushayakuShohou.findByCyuushayakuShohouId", query = "SELECT c FROM CyuushayakuShohou c WHERE c.cyuushayakuShohouId = :cyuushayakuShohouId"), @NamedQuery(name = "CyuushayakuShohou.findByPatientCd", query = "SELECT c FROM CyuushayakuShohou c WHERE c.patientCd = :patientCd"), @NamedQuery(name = "CyuushayakuShohou.findByShohouNo", query = "SELECT c FROM CyuushayakuShohou c WHERE c.shohouNo = :shohouNo"), @NamedQuery(name = "CyuushayakuShohou.findByNyuuryokubi", query = "SELECT c FROM CyuushayakuShohou c WHERE c.nyuuryokubi = :nyuuryokubi"), @NamedQuery(name = "CyuushayakuShohou.findByShinryouka", query = "SELECT c FROM CyuushayakuShohou c WHERE c.shinryouka = :shinryouka"), @NamedQuery(name = "CyuushayakuShohou.findByShinryoukaCd", query = "SELECT c FROM CyuushayakuShohou c WHERE c.shinryoukaCd = :shinryoukaCd"), @NamedQuery(name = "CyuushayakuShohou.findBySeq", query = "SELECT c FROM CyuushayakuShohou c WHERE c.seq = :seq"), @NamedQuery(name = "CyuushayakuShohou.findByZentaiCyuui", query = "SELECT c FROM CyuushayakuShohou c WHERE c.zentaiCyuui = :zentaiCyuui"), @NamedQuery(name = "CyuushayakuShohou.findByComment", query = "SELECT c FROM CyuushayakuShohou c WHERE c.comment = :comment"), @NamedQuery(name = "CyuushayakuShohou.findByMemo", query = "SELECT c FROM CyuushayakuShohou c WHERE c.memo = :memo"), @NamedQuery(name = "CyuushayakuShohou.findByLayout", query = "SELECT c FROM CyuushayakuShohou c WHERE c.layout = :layout"), @NamedQuery(name = "CyuushayakuShohou.findByDocName", query = "SELECT c FROM CyuushayakuShohou c WHERE c.docName = :docName"), @NamedQuery(name = "CyuushayakuShohou.findByTantouName", query = "SELECT c FROM CyuushayakuShohou c WHERE c.tantouName = :tantouName"), @NamedQuery(name = "CyuushayakuShohou.findByRenrakuJikou", query = "SELECT c FROM CyuushayakuShohou c WHERE c.renrakuJikou = :renrakuJikou")})
public class CyuushayakuShohou implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    //----------------------------------------------
    // フィールド
    //----------------------------------------------
    @Id
    @Basic(optional = false)
    @Column(name = "CYUUSHAYAKU_SHOHOU_ID")
    private Integer cyuushayakuShohouId;
    // Nullable; compareTo uses it as the first sort key and reads null as 0.
    @Column(name = "PATIENT_CD")
    private Integer patientCd;
    @Column(name = "SHOHOU_NO")
    private String shohouNo;
    // TemporalType.DATE keeps only the calendar date, so any time of day in the Date is not
    // carried through the mapping.
    @Column(name = "NYUURYOKUBI")
    @Temporal(TemporalType.DATE)
    private Date nyuuryokubi;
    @Column(name = "SHINRYOUKA")
    private String shinryouka;
    @Column(name = "SHINRYOUKA_CD")
    private String shinryoukaCd;
    // Held as BigInteger, so the column value is not bounded by int or long range.
    @Column(name = "SEQ")
    private BigInteger seq;
    @Column(name = "ZENTAI_CYUUI")
    private String zentaiCyuui;
    @Column(name = "COMMENT")
    private String comment;
    @Column(name = "MEMO")
    private String memo;
    // A nullable Integer, unlike the primitive fields of the key classes, so an unset layout stays
    // null instead of 0.
    @Column(name = "LAYOUT")
    private Integer layout;
    @Column(name = "DOC_NAME")
    private String docName;
    @Column(name = "TANTOU_NAME")
    private String tantouName;
    @Column(name = "RENRAKU_JIKOU")
    private String renrakuJikou;

    //----------------------------------------------
    // コンストラクタ
    //----------------------------------------------
    public CyuushayakuShohou() {
    }

    // Sets only the id and leaves every other column null, so such a record sorts as patientCd 0.
    public CyuushayakuShohou(Integer cyuushayakuShohouId) {
        this.cyuushayakuShohouId = cyuushayakuShohouId;
    }

    public Integer getCyuushayakuShohouId() {
        return cyuushayakuShohouId;
    }

    // Changing the id changes hashCode and equals, so it should not change while the record sits
    // in a hash-based collection.
    public void setCyuushayakuShohouId(Integer cyuushayakuShohouId) {
        this.cyuushayakuShohouId = cyuushayakuShohouId;
    }

    public Integer getPatientCd() {
        return patientCd;
    }

    public void setPatientCd(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public String getShohouNo() {
        return shohouNo;
    }

    public void setShohouNo(String shohouNo) {
        this.shohouNo = shohouNo;
    }

    // Returns the stored Date itself, so changing the returned object also changes this entity's
    // value.
    public Date getNyuuryokubi() {
        return nyuuryokubi;
    }

    // Keeps the caller's Date reference as given.
    public void setNyuuryokubi(Date nyuuryokubi) {
        this.nyuuryokubi = nyuuryokubi;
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

    // May be null when the column is empty.
    public BigInteger getSeq() {
        return seq;
    }

    public void setSeq(BigInteger seq) {
        this.seq = seq;
    }

    public String getZentaiCyuui() {
        return zentaiCyuui;
    }

    public void setZentaiCyuui(String zentaiCyuui) {
        this.zentaiCyuui = zentaiCyuui;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getTantouName() {
        return tantouName;
    }

    public void setTantouName(String tantouName) {
        this.tantouName = tantouName;
    }

    public String getRenrakuJikou() {
        return renrakuJikou;
    }

    public void setRenrakuJikou(String renrakuJikou) {
        this.renrakuJikou = renrakuJikou;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the id's hash, or 0 when the id is null, which matches equals treating two null ids
        // as equal.
        hash += (cyuushayakuShohouId != null ? cyuushayakuShohouId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CyuushayakuShohou)) {
            return false;
        }
        CyuushayakuShohou other = (CyuushayakuShohou) object;
        // A null id equals only another null id, and a non-null id must equal the other's. The
        // remaining columns, including patientCd, play no part.
        if ((this.cyuushayakuShohouId == null && other.cyuushayakuShohouId != null) || (this.cyuushayakuShohouId != null && !this.cyuushayakuShohouId.equals(other.cyuushayakuShohouId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou[cyuushayakuShohouId=" + cyuushayakuShohouId + "]";
    }

    /**
     * 患者コード、処方IDの順で比較する. nullは0として扱う.
     */
    public int compareTo(Object o) {
        // Anything that is not a CyuushayakuShohou, null included, makes this record rank first
        // with -1.
        if (!(o instanceof CyuushayakuShohou)) {
            return -1;
        }
        // The ids are read here, but their null-to-0 substitution happens only once the patient
        // codes tie.
        Integer h1 = this.cyuushayakuShohouId;
        Integer h2 = ((CyuushayakuShohou) o).cyuushayakuShohouId;

        Integer p1 = this.patientCd;
        Integer p2 = ((CyuushayakuShohou) o).patientCd;

        // Substituting 0 makes a null patient code tie with an actual 0, so the comparison then
        // falls through to the ids.
        if (p1 == null) {
            p1 = 0;
        }
        if (p2 == null) {
            p2 = 0;
        }

        // Patient codes decide the order whenever they differ. For example, patientCd 5 against 12
        // gives a negative result whatever the ids are.
        if (!p1.equals(p2)) {
            return p1.compareTo(p2);
        }

        if (h1 == null) {
            h1 = 0;
        }
        if (h2 == null) {
            h2 = 0;
        }

        // With equal patient codes, the ids are compared with null read as 0. For example, ids 7
        // and 3 give a positive result, so id 3 sorts first.
        return h1.compareTo(h2);
    }

}
