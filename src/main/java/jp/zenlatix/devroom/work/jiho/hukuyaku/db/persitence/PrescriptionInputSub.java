/*
 * Maps rows of PRESCRIPTION_INPUT_SUB to an entity whose key is the embedded pair hukuyakuId and
 * subNo held in PrescriptionInputSubPK, so many rows can share one hukuyakuId as long as each has
 * its own subNo. Each row carries text fields such as yakkaCd, medName, usage, amount and nissuu,
 * plus an integer geneNo. Equality, hashing and the string form all delegate to the key object, so
 * a row is identified by the pair and its other fields play no part.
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
@Table(name = "PRESCRIPTION_INPUT_SUB")
@NamedQueries({
    // The first two queries reach into the embedded key with the paths
    // prescriptionInputSubPK.hukuyakuId and prescriptionInputSubPK.subNo; findByHukuyakuId returns
    // every sub row sharing one hukuyakuId, in no declared order since no ORDER BY is given.
    @NamedQuery(name = "PrescriptionInputSub.findAll", query = "SELECT p FROM PrescriptionInputSub p"),
    @NamedQuery(name = "PrescriptionInputSub.findByHukuyakuId", query = "SELECT p FROM PrescriptionInputSub p WHERE p.prescriptionInputSubPK.hukuyakuId = :hukuyakuId"),
    @NamedQuery(name = "PrescriptionInputSub.findBySubNo", query = "SELECT p FROM PrescriptionInputSub p WHERE p.prescriptionInputSubPK.subNo = :subNo"),
    @NamedQuery(name = "PrescriptionInputSub.findByYakkaCd", query = "SELECT p FROM PrescriptionInputSub p WHERE p.yakkaCd = :yakkaCd"),
    @NamedQuery(name = "PrescriptionInputSub.findByGeneNo", query = "SELECT p FROM PrescriptionInputSub p WHERE p.geneNo = :geneNo"),
    @NamedQuery(name = "PrescriptionInputSub.findByMedName", query = "SELECT p FROM PrescriptionInputSub p WHERE p.medName = :medName"),
    @NamedQuery(name = "PrescriptionInputSub.findByUsage", query = "SELECT p FROM PrescriptionInputSub p WHERE p.usage = :usage"),
    @NamedQuery(name = "PrescriptionInputSub.findByAmount", query = "SELECT p FROM PrescriptionInputSub p WHERE p.amount = :amount"),
    @NamedQuery(name = "PrescriptionInputSub.findByNissuu", query = "SELECT p FROM PrescriptionInputSub p WHERE p.nissuu = :nissuu"),
    @NamedQuery(name = "PrescriptionInputSub.findByShikibetsuCd", query = "SELECT p FROM PrescriptionInputSub p WHERE p.shikibetsuCd = :shikibetsuCd"),
    @NamedQuery(name = "PrescriptionInputSub.findByComment", query = "SELECT p FROM PrescriptionInputSub p WHERE p.comment = :comment")})
public class PrescriptionInputSub implements Serializable {
    private static final long serialVersionUID = 1L;
    // Embedded composite key, protected rather than private; its two parts are primitive ints, so
    // a key built with its no-argument constructor holds 0 and 0, not nulls.
    @EmbeddedId
    protected PrescriptionInputSubPK prescriptionInputSubPK;
    @Column(name = "YAKKA_CD")
    private String yakkaCd;
    @Column(name = "GENE_NO")
    private Integer geneNo;
    @Column(name = "MED_NAME")
    private String medName;
    // amount and nissuu are strings, so findByAmount and findByNissuu compare text exactly: "1"
    // and "1.0" do not match.
    @Column(name = "USAGE")
    private String usage;
    @Column(name = "AMOUNT")
    private String amount;
    @Column(name = "NISSUU")
    private String nissuu;
    @Column(name = "SHIKIBETSU_CD")
    private String shikibetsuCd;
    @Column(name = "COMMENT")
    private String comment;

    // No-argument constructor for the persistence provider; the key stays null until set.
    public PrescriptionInputSub() {
    }

    public PrescriptionInputSub(PrescriptionInputSubPK prescriptionInputSubPK) {
        this.prescriptionInputSubPK = prescriptionInputSubPK;
    }

    // Wraps the two ints in a new key, so (7, 2) gives hukuyakuId 7 and subNo 2.
    public PrescriptionInputSub(int hukuyakuId, int subNo) {
        this.prescriptionInputSubPK = new PrescriptionInputSubPK(hukuyakuId, subNo);
    }

    // Returns the key object itself, so changing its parts through its setters changes this
    // entity's identity and hash.
    public PrescriptionInputSubPK getPrescriptionInputSubPK() {
        return prescriptionInputSubPK;
    }

    public void setPrescriptionInputSubPK(PrescriptionInputSubPK prescriptionInputSubPK) {
        this.prescriptionInputSubPK = prescriptionInputSubPK;
    }

    public String getYakkaCd() {
        return yakkaCd;
    }

    public void setYakkaCd(String yakkaCd) {
        this.yakkaCd = yakkaCd;
    }

    public Integer getGeneNo() {
        return geneNo;
    }

    public void setGeneNo(Integer geneNo) {
        this.geneNo = geneNo;
    }

    public String getMedName() {
        return medName;
    }

    public void setMedName(String medName) {
        this.medName = medName;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNissuu() {
        return nissuu;
    }

    public void setNissuu(String nissuu) {
        this.nissuu = nissuu;
    }

    public String getShikibetsuCd() {
        return shikibetsuCd;
    }

    public void setShikibetsuCd(String shikibetsuCd) {
        this.shikibetsuCd = shikibetsuCd;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key's hash, the sum of its two ints, so key (7, 2) hashes to 9; with no
        // key set the hash is 0.
        hash += (prescriptionInputSubPK != null ? prescriptionInputSubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PrescriptionInputSub)) {
            return false;
        }
        PrescriptionInputSub other = (PrescriptionInputSub) object;
        // Compares whole keys through PrescriptionInputSubPK.equals, so rows match only when both
        // hukuyakuId and subNo are equal; two rows with no key set compare equal.
        if ((this.prescriptionInputSubPK == null && other.prescriptionInputSubPK != null) || (this.prescriptionInputSubPK != null && !this.prescriptionInputSubPK.equals(other.prescriptionInputSubPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Embeds the key's own toString, which lists both parts.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub[prescriptionInputSubPK=" + prescriptionInputSubPK + "]";
    }
    
}
