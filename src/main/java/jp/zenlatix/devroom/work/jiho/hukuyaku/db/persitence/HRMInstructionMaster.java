/*
 * JPA entity for table HRM_INSTRUCTION_MASTER. Each row holds an instruction text keyed by hrm_id,
 * guideline, is_user and sort_key through the embedded HRMInstructionMasterPk. The named query
 * findAll loads every row. As in HRMInstructionData, the text is stored with newlines replaced by
 * "<br />" and restored on read. A static list comparison checks two loaded lists against each
 * other entry by entry.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * テーブルHRM_INSTRUCTION_MASTERに対応するエンティティクラス。
 */
@Entity
@Table(name = "HRM_INSTRUCTION_MASTER")
@NamedQueries({
    // Selects every row with no ordering, so the order of results is left to the database.
    @NamedQuery(name = "HRMInstructionMaster.findAll", query = "SELECT f FROM HRMInstructionMaster f")})
public class HRMInstructionMaster implements Serializable {

    public static final int IS_EMMBED = 0;
    public static final int IS_USER = 1;
    public static final int JSHP = 0;
    public static final int NICHIYAKU = 1;
    @EmbeddedId
    private HRMInstructionMasterPk pk;
    // Unlike HRMInstructionData, this field has no default. getInstruction, toCsv and the
    // instruction comparison need setInstruction to have run first, or getInstruction throws
    // NullPointerException.
    @Basic(optional = false)
    @Column(name = "INSTRUCTION")
    private String instruction;

    public HRMInstructionMaster() {
        // The key must exist before the forwarding accessors run.
        pk = new HRMInstructionMasterPk();
    }

    public HRMInstructionMasterPk getPk() {
        return pk;
    }

    public void setPk(HRMInstructionMasterPk pk) {
        this.pk = pk;
    }

    public Integer getHrmId() {
        return pk.getHrmId();
    }

    public void setHrmId(Integer hrm_id) {
        pk.setHrmId(hrm_id);
    }

    public Integer getGuideline() {
        return pk.getGuideline();
    }

    public void setGuideline(Integer guideline) {
        pk.setGuideline(guideline);
    }

    public Integer getIsUser() {
        return pk.getIsUser();
    }

    public void setIsUser(Integer is_user) {
        pk.setIsUser(is_user);
    }

    public String getInstruction() {
        // Turns the stored "<br />" back into "\n".
        return instruction.replaceAll("<br />", "\n");
    }

    public void setInstruction(String instruction) {
        // A null argument throws NullPointerException; "x\ny" is stored as "x<br />y".
        this.instruction = instruction.replaceAll("\n", "<br />");
    }

    public Integer getSortKey() {
        return pk.getSortKey();
    }

    public void setSortKey(Integer sort_key) {
        pk.setSortKey(sort_key);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HRMInstructionMaster other = (HRMInstructionMaster) obj;
        // Compares key and stored text, the same two fields that hashCode mixes.
        if (this.pk != other.pk && (this.pk == null || !this.pk.equals(other.pk))) {
            return false;
        }
        if ((this.instruction == null) ? (other.instruction != null) : !this.instruction.equals(other.instruction)) {
            return false;
        }
        return true;
    }

    // Order matters, because entries are compared by position. [a, b] against [b, a] gives false,
    // and two empty lists give true. A null list, or a null element in entries1, throws
    // NullPointerException.
    public static boolean equals(List<HRMInstructionMaster> entries1, List<HRMInstructionMaster> entries2) {
        if (entries1.size() != entries2.size()) {
            return false;
        }
        for (int i = 0; i < entries1.size(); i++) {
            if (!entries1.get(i).equals(entries2.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // The key hash and the text hash are mixed with multiplier 83, starting from 5.
        hash = 83 * hash + (this.pk != null ? this.pk.hashCode() : 0);
        hash = 83 * hash + (this.instruction != null ? this.instruction.hashCode() : 0);
        return hash;
    }

    @Override
    public HRMInstructionMaster clone() {
        final HRMInstructionMaster object = new HRMInstructionMaster();
        // The copy gets its own key object and shares the immutable instruction string.
        object.pk = this.pk.clone();
        object.instruction = this.instruction;
        return object;
    }

    @Override
    public String toString() {
        // Shows only the key fields, not the instruction text.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMaster[hrm_id=" + getHrmId() + ", guideline=" + getGuideline() + ", is_user=" + getIsUser() + ", sort_key=" + getSortKey() + "]";
    }

    public String toCsv() {
        // Writes five tab-separated columns: key fields, then the instruction with newlines turned
        // back into "<br />", then sort_key last.
        return this.getHrmId() + "\t" + this.getGuideline() + "\t" + this.getIsUser() + "\t" + this.getInstruction().replaceAll("\n", "<br />") + "\t" + this.getSortKey();
    }
}
