/*
 * Embeddable composite key for HRMInstructionMaster over HRM_ID, GUIDELINE, IS_USER and SORT_KEY.
 * All four Integer fields start as null, with no defaults, so the entity must set each one before
 * the row is saved. Equality and hashing cover all four fields. The string form leaves out
 * guideline, so two keys that differ only there print the same.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * エンティティHRMInstructionMaster用のプライマリーキークラス。
 */
@Embeddable
public class HRMInstructionMasterPk implements Serializable {

    /**
     * NOT NULL in the table (optional = false), but null in a new Java object until set.
     */
    @Basic(optional = false)
    @Column(name = "HRM_ID")
    private Integer hrm_id;
    @Basic(optional = false)
    @Column(name = "GUIDELINE")
    private Integer guideline;
    @Basic(optional = false)
    @Column(name = "IS_USER")
    private Integer is_user;
    /**
     * Part of the key, so the same instruction can appear at several sort positions as separate
     * rows.
     */
    @Basic(optional = false)
    @Column(name = "SORT_KEY")
    private Integer sort_key;

    /**
     * コンストラクタ
     */
    public HRMInstructionMasterPk() {
    }

    public Integer getHrmId() {
        return hrm_id;
    }

    public void setHrmId(Integer hrm_id) {
        this.hrm_id = hrm_id;
    }

    public Integer getGuideline() {
        return guideline;
    }

    public void setGuideline(Integer guideline) {
        this.guideline = guideline;
    }

    public Integer getIsUser() {
        return is_user;
    }

    public void setIsUser(Integer is_user) {
        this.is_user = is_user;
    }

    public Integer getSortKey() {
        return sort_key;
    }

    public void setSortKey(Integer sort_key) {
        this.sort_key = sort_key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HRMInstructionMasterPk other = (HRMInstructionMasterPk) obj;
        // The reference test covers both-null and same-box cases, and Integer.equals covers equal
        // values held in different boxes. The same pattern repeats for each field.
        if (this.hrm_id != other.hrm_id && (this.hrm_id == null || !this.hrm_id.equals(other.hrm_id))) {
            return false;
        }
        if (this.guideline != other.guideline && (this.guideline == null || !this.guideline.equals(other.guideline))) {
            return false;
        }
        if (this.is_user != other.is_user && (this.is_user == null || !this.is_user.equals(other.is_user))) {
            return false;
        }
        if (this.sort_key != other.sort_key && (this.sort_key == null || !this.sort_key.equals(other.sort_key))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // With all four fields set to 1, the steps are 73 * 7 + 1 = 512, then 37377, 2728522 and
        // 199182107.
        hash = 73 * hash + (this.hrm_id != null ? this.hrm_id.hashCode() : 0);
        hash = 73 * hash + (this.guideline != null ? this.guideline.hashCode() : 0);
        hash = 73 * hash + (this.is_user != null ? this.is_user.hashCode() : 0);
        hash = 73 * hash + (this.sort_key != null ? this.sort_key.hashCode() : 0);
        return hash;
    }

    @Override
    public HRMInstructionMasterPk clone() {
        // A field-by-field copy; the Integer values are immutable, so nothing is shared that can
        // change.
        final HRMInstructionMasterPk object = new HRMInstructionMasterPk();
        object.hrm_id = this.hrm_id;
        object.guideline = this.guideline;
        object.is_user = this.is_user;
        object.sort_key = this.sort_key;
        return object;
    }

    @Override
    public String toString() {
        // Prints hrm_id, is_user and sort_key; guideline is not included.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMasterPk[hrm_id=" + getHrmId() + ", is_user=" + getIsUser() + ", sort_key=" + getSortKey() + "]";
    }
}
