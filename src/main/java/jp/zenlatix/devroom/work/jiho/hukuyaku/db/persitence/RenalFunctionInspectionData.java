/*
 * Maps one row of RENAL_FUNCTION_INSPECTION_DATA to an entity keyed by SHOHOU_ID, with six Float
 * measurement columns read and written through plain accessors. Equality and hashing cover all
 * seven fields, not just the key. clone builds a field-by-field copy, and toCsv renders the row as
 * one tab-separated line.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.Table;

@Entity
@Table(name = "RENAL_FUNCTION_INSPECTION_DATA")
@NamedQueries({})
public class RenalFunctionInspectionData implements Serializable {

    // Primary key; toString shows only this field, so two instances with different measurements
    // can print identically.
    @Id
    @Basic(optional = false)
    @Column(name = "SHOHOU_ID")
    private Integer shohou_id;
    // Each column is marked optional=false, so the persistence provider treats it as non-null, but
    // the setters themselves accept null.
    @Basic(optional = false)
    @Column(name = "HEIGHT")
    private Float height;
    @Basic(optional = false)
    @Column(name = "WEIGHT")
    private Float weight;
    @Basic(optional = false)
    @Column(name = "BSA")
    private Float bsa;
    @Basic(optional = false)
    @Column(name = "SCR")
    private Float scr;
    @Basic(optional = false)
    @Column(name = "EGFR")
    private Float egfr;
    @Basic(optional = false)
    @Column(name = "NOT_CORRECTED_EGFR")
    private Float not_corrected_egfr;

    public Integer getShohouId() {
        return shohou_id;
    }

    public void setShohouId(Integer shohou_id) {
        this.shohou_id = shohou_id;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getBsa() {
        return bsa;
    }

    public void setBsa(Float bsa) {
        this.bsa = bsa;
    }

    public Float getScr() {
        return scr;
    }

    public void setScr(Float scr) {
        this.scr = scr;
    }

    public Float getEgfr() {
        return egfr;
    }

    public void setEgfr(Float egfr) {
        this.egfr = egfr;
    }

    public Float getNotCorrectedEgfr() {
        return not_corrected_egfr;
    }

    public void setNotCorrectedEgfr(Float not_corrected_egfr) {
        this.not_corrected_egfr = not_corrected_egfr;
    }

    // Returns true only when all seven fields match; the class must match exactly, so a subclass
    // instance never equals a base instance.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RenalFunctionInspectionData other = (RenalFunctionInspectionData) obj;
        // The != test compares references, so equal boxed values in different objects fall through
        // to equals(); if both are null the references match and the field is treated as equal.
        if (this.shohou_id != other.shohou_id
                && (this.shohou_id == null || !this.shohou_id.equals(other.shohou_id))) {
            return false;
        }
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f are unequal.
        if (this.height != other.height
                && (this.height == null || !this.height.equals(other.height))) {
            return false;
        }
        if (this.weight != other.weight
                && (this.weight == null || !this.weight.equals(other.weight))) {
            return false;
        }
        if (this.bsa != other.bsa
                && (this.bsa == null || !this.bsa.equals(other.bsa))) {
            return false;
        }
        if (this.scr != other.scr
                && (this.scr == null || !this.scr.equals(other.scr))) {
            return false;
        }
        if (this.egfr != other.egfr
                && (this.egfr == null || !this.egfr.equals(other.egfr))) {
            return false;
        }
        if (this.not_corrected_egfr != other.not_corrected_egfr
                && (this.not_corrected_egfr == null
                || !this.not_corrected_egfr.equals(other.not_corrected_egfr))) {
            return false;
        }

        return true;
    }

    // Folds the same seven fields used by equals(), so equal objects always get equal hashes; int
    // overflow simply wraps around.
    @Override
    public int hashCode() {
        int hash = 3;
        // A null field contributes 0, so an all-null instance hashes to 3 multiplied by 97 seven
        // times, with the int result wrapping.
        hash = 97 * hash + (this.shohou_id != null ? this.shohou_id.hashCode() : 0);
        hash = 97 * hash + (this.height != null ? this.height.hashCode() : 0);
        hash = 97 * hash + (this.weight != null ? this.weight.hashCode() : 0);
        hash = 97 * hash + (this.bsa != null ? this.bsa.hashCode() : 0);
        hash = 97 * hash + (this.scr != null ? this.scr.hashCode() : 0);
        hash = 97 * hash + (this.egfr != null ? this.egfr.hashCode() : 0);
        hash = 97 * hash + (this.not_corrected_egfr != null ? this.not_corrected_egfr.hashCode() : 0);
        return hash;
    }

    // Builds a new instance rather than calling super.clone(); sharing references is harmless
    // because Integer and Float are immutable.
    @Override
    public RenalFunctionInspectionData clone() {
        RenalFunctionInspectionData object = new RenalFunctionInspectionData();
        object.shohou_id = this.shohou_id;
        object.height = this.height;
        object.weight = this.weight;
        object.bsa = this.bsa;
        object.scr = this.scr;
        object.egfr = this.egfr;
        object.not_corrected_egfr = this.not_corrected_egfr;
        return object;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData[shohou_id=" + shohou_id + "]";
    }

    // Always emits exactly seven fields separated by six tabs, and a null field becomes an empty
    // string. For example, id 12 with height 170.5 and every other field null gives
    // "12\t170.5\t\t\t\t\t".
    public String toCsv() {
        return "" + (shohou_id == null ? "" : shohou_id) + "\t"
                + (height == null ? "" : height) + "\t"
                + (weight == null ? "" : weight) + "\t"
                + (bsa == null ? "" : bsa) + "\t"
                + (scr == null ? "" : scr) + "\t"
                + (egfr == null ? "" : egfr) + "\t"
                + (not_corrected_egfr == null ? "" : not_corrected_egfr) + "";
    }
}
