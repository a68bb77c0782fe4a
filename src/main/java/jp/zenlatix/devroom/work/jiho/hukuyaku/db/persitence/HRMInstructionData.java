/*
 * JPA entity for table HRM_INSTRUCTION_DATA. Each row holds one instruction text for a combination
 * of yakka_cd, is_user, id_shinryou, age, sex, gan and sort_key. All of those attributes sit in
 * the embedded HRMInstructionDataPk, and most accessors here simply forward to it. Only the
 * instruction text is a plain column. It is stored with line breaks rewritten as "<br />" and
 * converted back on read, so callers see real newlines while the column holds single-line text.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.Table;

@Entity
@Table(name = "HRM_INSTRUCTION_DATA")
@NamedQueries({
})
public class HRMInstructionData implements Serializable {

    // Values for is_user. Here the flag is part of the key, unlike in HRMClassificationData.
    public static final int IS_EMMBED = 0;
    public static final int IS_USER = 1;
    @EmbeddedId
    private HRMInstructionDataPk pk;
    // Starts as an empty string, so getInstruction on a new object returns "" instead of throwing.
    @Basic(optional = false)
    @Column(name = "INSTRUCTION")
    private String instruction = "";

    public HRMInstructionData() {
        // The key must exist before the forwarding setters below can run.
        pk = new HRMInstructionDataPk();
    }

    public HRMInstructionDataPk getPk() {
        return pk;
    }

    public void setPk(HRMInstructionDataPk pk) {
        this.pk = pk;
    }

    public String getYakkaCd() {
        return pk.getYakkaCd();
    }

    public void setYakkaCd(String yakka_cd) {
        this.pk.setYakkaCd(yakka_cd);
    }

    // Unlike HRMClassificationData, is_user here is part of the key. Changing it changes the row's
    // identity.
    public Integer getIsUser() {
        return pk.getIsUser();
    }

    public void setIsUser(Integer is_user) {
        pk.setIsUser(is_user);
    }

    public String getIdShinryou() {
        return pk.getIdShinryou();
    }

    public void setIdShinryou(String id_shinryou) {
        pk.setIdShinryou(id_shinryou);
    }

    public Integer getAge() {
        return pk.getAge();
    }

    public void setAge(Integer age) {
        pk.setAge(age);
    }

    public Integer getSex() {
        return pk.getSex();
    }

    public void setSex(Integer sex) {
        pk.setSex(sex);
    }

    public Integer getGan() {
        return pk.getGan();
    }

    public void setGan(Integer gan) {
        pk.setGan(gan);
    }

    public String getInstruction() {
        // Turns the stored form back into newlines: "a<br />b" comes back as "a\nb".
        return instruction.replaceAll("<br />", "\n");
    }

    public void setInstruction(String instruction) {
        // Stores newlines as "<br />": "a\nb" is kept as "a<br />b". A "\r" before the newline is
        // left in place. A null argument throws NullPointerException.
        this.instruction = instruction.replaceAll("\n", "<br />");
    }

    public Integer getSortKey() {
        return pk.getSortKey();
    }

    public void setSortKey(Integer sort_key) {
        this.pk.setSortKey(sort_key);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HRMInstructionData other = (HRMInstructionData) obj;
        // Compares the full key first. Both null counts as a match.
        if (this.pk != other.pk && (this.pk == null || !this.pk.equals(other.pk))) {
            return false;
        }
        // Compares the stored form, so two texts that differ only in "\n" versus "<br />" are
        // equal once both have passed through setInstruction.
        if ((this.instruction == null) ? (other.instruction != null) : !this.instruction.equals(other.instruction)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.pk != null ? this.pk.hashCode() : 0);
        // Mixes the key hash and the stored text, matching the two fields that equals checks.
        hash = 53 * hash + (this.instruction != null ? this.instruction.hashCode() : 0);
        return hash;
    }

    @Override
    public HRMInstructionData clone() {
        final HRMInstructionData object = new HRMInstructionData();
        // Gives the copy its own key object, so changing the copy's key fields leaves the original
        // untouched.
        object.pk = this.pk.clone();
        object.instruction = this.instruction;
        return object;
    }

    @Override
    public String toString() {
        // Uses getInstruction, so any newlines in the text appear in the output.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionData[yakka_cd=" + this.pk.getYakkaCd() + ", is_user=" + this.pk.getIsUser() + ", id_shinryou=" + this.pk.getIdShinryou() + ", age=" + this.pk.getAge() + ", sex=" + this.pk.getSex() + ", gan=" + this.pk.getGan() + ", instruction=" + getInstruction() + ", sort_key=" + this.pk.getSortKey() + "]";
    }

    public String toCsv() {
        // Converts newlines back to "<br />" so each record stays on one line; the columns follow
        // key order, with the instruction before sort_key.
        return this.getYakkaCd() +"\t"+ this.getIsUser() +"\t"+ this.getIdShinryou() +"\t"+ this.getAge() +"\t"+ this.getSex() +"\t"+ this.getGan() +"\t"+ this.getInstruction().replaceAll("\n", "<br />") +"\t"+ this.getSortKey();
    }
}
